package Freedom;

import javax.microedition.lcdui.game.Sprite;

import unnamed.FixedPoint;

final class Particle
{
	int screenX;
	int screenY;
	int velX;
	int velY;
	int accelX;
	int accelY;
	boolean bouncing;
	byte transform;
	private static int bounceLimit = FixedPoint.toFixed(100);
	private static final int damping = FixedPoint.toFixed(2);
	int age;
	Particle next;

	Particle(int seed)
	{
		velX = velY = FixedPoint.toFixed(0);
		accelX = accelY = FixedPoint.toFixed(0);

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
        age--;
        accelY = FixedPoint.add(accelY, damping);
		
        if (bouncing)
            bouncing = FixedPoint.add(FixedPoint.mul(accelX, accelX), FixedPoint.mul(accelY, accelY)) >= bounceLimit;
		
        velX = FixedPoint.add(velX, accelX);
        velY = FixedPoint.add(velY, accelY);
        screenX = FixedPoint.round(velX);
        screenY = FixedPoint.round(velY);
	}

}
