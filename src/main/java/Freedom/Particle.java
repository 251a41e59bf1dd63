package Freedom;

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
	byte bounceMode;
	private static int bounceLimit = FixedPoint.toFixed(100);
	private static final int damping = FixedPoint.toFixed(2);
	int age;
	Particle next;

	Particle(int seed)
	{
		velX = velY = FixedPoint.toFixed(0);
		accelX = accelY = FixedPoint.toFixed(0);

		// Remainders 0–3 map to modes 0, 2, 1, 0. A negative seed matches no case, leaving 0.
		switch (seed % 4)
		{
		case 0:
			bounceMode = 0;
			break;
		case 1:
			bounceMode = 2;
			break;
		case 2:
			bounceMode = 1;
			break;
		case 3:
			bounceMode = 0;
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
