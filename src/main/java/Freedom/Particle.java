/*
 * Moves one fixed-point particle under gravity each step, keeps rounded screen coordinates and
 * counts its age down; next links particles into a chain.
 */
package Freedom;

import javax.microedition.lcdui.game.Sprite;

import unnamed.FixedPoint;

final class Particle
{
	int screenX;
	int screenY;
	int posX;
	int posY;
	int velX;
	int velY;
	boolean bouncing;
	byte transform;
	private static int bounceLimit = FixedPoint.toFixed(100);
	private static final int gravity = FixedPoint.toFixed(2);
	int age;
	Particle next;

	Particle(int seed)
	{
		posX = posY = FixedPoint.toFixed(0);
		velX = velY = FixedPoint.toFixed(0);

		// Remainders 0–3 map to no transform, mirror, mirror turned 180 degrees and none. A negative
		// seed matches no case, leaving no transform.
		switch (seed % 4)
		{
		case 0:
			transform = Sprite.TRANS_NONE;
			break;
		case 1:
			transform = Sprite.TRANS_MIRROR;
			break;
		case 2:
			transform = Sprite.TRANS_MIRROR_ROT180;
			break;
		case 3:
			transform = Sprite.TRANS_NONE;
		}
		
	}

	final void step()
	{
        // age keeps falling below zero if nobody resets it.
        age--;
        velY = FixedPoint.add(velY, gravity);
		
        // Once false, bouncing stays false; it clears when the squared speed falls below 100, that
        // is, below 10 px per tick.
        if (bouncing)
            bouncing = FixedPoint.add(FixedPoint.mul(velX, velX), FixedPoint.mul(velY, velY)) >= bounceLimit;
		
        posX = FixedPoint.add(posX, velX);
        posY = FixedPoint.add(posY, velY);
        screenX = FixedPoint.round(posX);
        screenY = FixedPoint.round(posY);
	}

}
