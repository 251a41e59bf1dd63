/*
 * Simulates one body that flies under fixed-point gravity and may be caught by a nearby 'Q'
 * particle from the playfield, then ends by landing and playing an arm animation. setDirection
 * picks one of two sprite sets and resets the flags. Each update advances the flight until
 * reaching the ground or, once caught, hitting a runner; either calls attachToTarget, which
 * vibrates, plays a sound, scores or deals damage, and sets landed. outOfBounds signals the end:
 * leaving the screen in flight, or finishing the landing animation.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;

import unnamed.FixedPoint;

final class Hero
{
	/**
	 * Rounded pixel copy of targetX, recomputed each flight tick.
	 */
	private int posX;
	private int posY;
	int targetX = FixedPoint.toFixed(0);
	int targetY = FixedPoint.toFixed(0);
	int speedX = FixedPoint.toFixed(0);
	int speedY = FixedPoint.toFixed(0);
	private boolean reversed;
	private boolean landed;
	private boolean grabbed;
	boolean outOfBounds;
	private Animation bodySprite;
	private Animation armSprite;
	private int frameTick;
	Hero partner;
	/**
	 * Added to speedY every flight tick. Starting from rest, the speed becomes 0.5 after the first
	 * tick and 1.0 after the second.
	 */
	private static final int gravity = FixedPoint.parseFixed("0.5");

	Hero()
	{
		bodySprite = new Animation(GameAssets.instance.tileSprites);
		armSprite = new Animation(GameAssets.instance.enemySprites);
	}

	/**
	 * reversed also chooses the landing sound, the scoring rules in attachToTarget and how the
	 * landing animation ends.
	 */
	final void setDirection(boolean dir)
	{
		if (!dir)
		{
			bodySprite.setFrames(GameAssets.instance.tileSprites);
			armSprite.setFrames(GameAssets.instance.enemySprites);
		}
		else
		{
			bodySprite.setFrames(GameAssets.instance.iconSprites);
			armSprite.setFrames(GameAssets.instance.playerSprites);
		}
		reversed = dir;
		landed = false;
		grabbed = false;
		outOfBounds = false;
		frameTick = 0;
	}

	private void attachToTarget(boolean hitRunner)
	{
		GameScreen.vibrate();
		GameScreen.playSound(reversed ? GameAssets.instance.soundCoin : GameAssets.instance.soundPowerUp);
		landed = true;
		// The impact point is the centre of the middle arm frame's rectangle at the current
		// position; with 8 frames, that is frame 4.
		int[] impact = armSprite.getFrameRect(armSprite.getFrameCount() >> 1, posX, posY, false);
		int impactCx = impact[0] + (impact[2] >> 1);
		int impactCy = impact[1] + (impact[3] >> 1);

		// This runs after the impact point is computed, so scoring uses the real landing x while
		// drawing uses x 120.
		if (!reversed && !hitRunner)
			posX = 120;

		if (GameAssets.instance.playfield != null)
		{
			// Squared distance to the point (120, 272). A reversed landing within 40 px (1600)
			// stuns the playfield for 45 ticks and adds damage. Otherwise a caught body scores
			// when reversed, or when farther than 60 px (3600) if not reversed.
			int dx = 120 - impactCx;
			int dy = 272 - impactCy;
			int distSq = dx * dx + dy * dy;
			if (reversed)
			{
				if (distSq <= 1600)
				{
					GameAssets.instance.playfield.stunTimer = 45;
					GameAssets.instance.playfield.addDamage(1);
				}

				else if (grabbed)
					GameAssets.instance.score++;
			}

			else if (grabbed && distSq > 3600)
				GameAssets.instance.score++;
		}

		if (hitRunner && GameAssets.instance.activeLane != null)
		{
			Track track = GameAssets.instance.activeLane;
			
			for (int i = 0; i < 4; i++)
			{
				Runner enemy;
				// Only live runners that are not dead and not yet scored, in the lane's 4 slots,
				// can be hit; every one within 60 px of the impact point dies.
				if ((enemy = track.items[i]) != null && enemy.alive && !enemy.dead && !enemy.scored)
				{
					int enemyDx = enemy.drawX - impactCx;
					int enemyDy = enemy.drawY - impactCy;
					if (enemyDx * enemyDx + enemyDy * enemyDy <= 3600)
						track.items[i].die(true);
				}
			}
		}
	}

	final void update()
	{
        Particle dust;
		
		// A catch can happen only once, and only in flight; it resets the particle's age and takes
		// over its velocity.
		if (!landed && !grabbed && GameAssets.instance.playfield != null)
		{
			// Grabbing copies the particle's velocity. Multiplying by fixed 1
			// leaves the value unchanged.
			if ((dust = GameAssets.instance.playfield.findNear(posX, posY, 'Q')) != null)
			{
				dust.age = 0;
				grabbed = true;
				speedX = FixedPoint.mul(dust.velX, FixedPoint.toFixed(1));
				speedY = FixedPoint.mul(dust.velY, FixedPoint.toFixed(1));
			}
		}

		if (!landed)
		{
			// abs(speedY) == speedY holds when speedY >= 0, so the ground at y 250 is checked only
			// while falling or level, never on the way up.
			boolean hitGround = FixedPoint.abs(speedY) == speedY && posY >= 250;
			if (hitGround)
				attachToTarget(false);
			
			else if (grabbed)
			{
                // Only a caught body can hit a runner. The same 60 px test is repeated in
                // attachToTarget, which then kills every runner in range.
                boolean hit = false;
				Track lane;
				if ((lane = GameAssets.instance.activeLane) != null)
				{
					int[] rect = armSprite.getFrameRect(armSprite.getFrameCount() >> 1, posX, posY, false);
					int mx = rect[0] + (rect[2] >> 1);
					int my = rect[1] + (rect[3] >> 1);
					for (int i = 0; i < 4; i++)
					{
						Runner item;
						if ((item = lane.items[i]) != null && item.alive && !item.dead && !item.scored)
						{
							int dx = item.drawX - mx;
							int dy = item.drawY - my;
							if (dx * dx + dy * dy <= 3600)
							{
								hit = true;
								break;
							}
						}
					}
				}
				if (hit)
					attachToTarget(true);
			}
		}

		else
			frameTick++;
		
		if (!landed)
		{
			bodySprite.loopFrame();
			// Order matters: gravity changes the speed before the speed moves the position, and
			// the rounded position is then used for the bounds test.
			speedY = FixedPoint.add(speedY, gravity);
			targetX = FixedPoint.add(targetX, speedX);
			targetY = FixedPoint.add(targetY, speedY);
			posX = FixedPoint.round(targetX);
			posY = FixedPoint.round(targetY);
			// There is no lower bound, because the ground check at y 250 ends a fall first. A
			// caught body that leaves the sides or the top scores one point.
			outOfBounds = posX < 0 || posX >= 240 || posY < 30;
			if (outOfBounds && grabbed)
				GameAssets.instance.score++;
		}

		else
		{
			// An uncaught normal landing ends after (frames / 2) * 8 ticks; with 8 frames, that is
			// 32 ticks.
			if (!reversed && !grabbed)
				outOfBounds = frameTick >= armSprite.getFrameCount() >> 1 << 3;

			else
			{
				// The flag is set while the last frame is current and before it advances, so the
				// last frame is still drawn once.
				outOfBounds = armSprite.frame == armSprite.getFrameCount() - 1;
				armSprite.nextFrame();
			}
		}
	}

	final void draw(Graphics graphics)
	{
		// The position is fixed after landing, so the mirror choice stays constant through the
		// animation.
		boolean flip = (posX & 1) == 1;
		if (!landed)
		{
			bodySprite.drawFrame(graphics, posX, posY, false);
			return;
		}

		if (!reversed && !grabbed)
		{
			// Overlays up to 7 copies of the arm animation, each starting frames / 2 ticks after
			// the previous one. With 8 frames at frameTick 10, copy 1 shows frame 6 and copy 2
			// shows frame 2. Drawing overwrites armSprite.frame.
			for (int i = 6; i >= 0; i--)
			{
				int frame = frameTick - i * (armSprite.getFrameCount() >> 1);
				if (frame >= 0 && frame < armSprite.getFrameCount())
				{
					armSprite.frame = (short) frame;
					armSprite.drawFrame(graphics, posX, posY, flip);
				}
			}
		}

		else
			armSprite.drawFrame(graphics, posX, posY, flip);
	}

}
