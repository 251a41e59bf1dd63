package Freedom;

import javax.microedition.lcdui.Graphics;

import unnamed.FixedPoint;

/**
 * A thrown body moving in fixed point until it lands on the ground or a runner. outOfBounds
 * doubles as the "finished" flag once landed.
 */
final class Hero
{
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
	 * Added to vertical speed on every airborne tick, so it pulls downward (y grows downward).
	 */
	private static final int friction = FixedPoint.parseFixed("0.5");

	Hero()
	{
		bodySprite = new Animation(GameAssets.instance.tileSprites);
		armSprite = new Animation(GameAssets.instance.enemySprites);
	}

	/**
	 * Swaps sprite sets by direction and clears all flight and landing state for a new throw.
	 */
	final void setDirection(boolean dir)
	{
		Hero player = this;
		if (!dir)
		{
			player.bodySprite.setFrames(GameAssets.instance.tileSprites);
			player.armSprite.setFrames(GameAssets.instance.enemySprites);
		}
		else
		{
			player.bodySprite.setFrames(GameAssets.instance.iconSprites);
			player.armSprite.setFrames(GameAssets.instance.playerSprites);
		}
		player.reversed = dir;
		player.landed = false;
		player.grabbed = false;
		player.outOfBounds = false;
		player.frameTick = 0;
	}

	private void attachToTarget(boolean hitRunner)
	{
		Hero player = this;
		GameScreen.vibrate();
		GameScreen.playMusic(reversed ? GameAssets.instance.soundCoin : GameAssets.instance.soundPowerUp);
		player.landed = true;
		// The impact point is the centre of the arm sprite's middle frame.
		int[] impact = player.armSprite.getFrameRect(player.armSprite.getFrameCount() >> 1, player.posX, player.posY, false);
		int impactCx = impact[0] + (impact[2] >> 1);
		int impactCy = impact[1] + (impact[3] >> 1);

		if (!player.reversed && !hitRunner)
			player.posX = 120;

		if (GameAssets.instance.state != null)
		{
			int dx = 120 - impactCx;
			int dy = 272 - impactCy;
			// Squared distance to (120, 272). 1600 is a 40 px radius and 3600 is 60 px.
			int distSq = dx * dx + dy * dy;
			if (player.reversed)
			{
				if (distSq <= 1600)
				{
					GameAssets.instance.state.timer = 45;
					GameAssets.instance.state.addEnergy(1);
				}

				else if (player.grabbed)
					GameAssets.instance.timer++;
			}

			else if (player.grabbed && distSq > 3600)
				GameAssets.instance.timer++;
		}

		if (hitRunner && GameAssets.instance.screen != null)
		{
			Track track = GameAssets.instance.screen;
			
			// Kills every live, unscored runner within 60 px, not just the one that triggered the
			// hit.
			for (int i = 0; i < 4; i++)
			{
				Runner enemy;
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
		Hero player = this;
        Particle dust;
		
		if (!player.landed && !player.grabbed && GameAssets.instance.state != null)
		{
			// Grabbing copies the particle's acceleration as velocity. Multiplying by fixed 1
			// leaves the value unchanged.
			if ((dust = GameAssets.instance.state.findNear(player.posX, player.posY, 'Q')) != null)
			{
				dust.age = 0;
				player.grabbed = true;
				player.speedX = FixedPoint.mul(dust.accelX, FixedPoint.toFixed(1));
				player.speedY = FixedPoint.mul(dust.accelY, FixedPoint.toFixed(1));
			}
		}

		if (!player.landed)
		{
			// Lands when speedY is zero or positive (falling) at y 250 or lower on screen.
			boolean hitGround = FixedPoint.abs(player.speedY) == player.speedY && player.posY >= 250;
			if (hitGround)
				player.attachToTarget(false);
			
			else if (player.grabbed)
			{
                Hero hero = player;
                boolean hit = false;
				Track screen;
				if ((screen = GameAssets.instance.screen) != null)
				{
					int[] rect = hero.armSprite.getFrameRect(hero.armSprite.getFrameCount() >> 1, hero.posX, hero.posY, false);
					int mx = rect[0] + (rect[2] >> 1);
					int my = rect[1] + (rect[3] >> 1);
					// Stops at the first runner in range. attachToTarget then rescans all four.
					for (int i = 0; i < 4; i++)
					{
						Runner item;
						if ((item = screen.items[i]) != null && item.alive && !item.dead && !item.scored)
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
					player.attachToTarget(true);
			}
		}

		else
			player.frameTick++;
		
		if (!player.landed)
		{
			player.bodySprite.loopFrame();
			player.speedY = FixedPoint.add(player.speedY, friction);
			player.targetX = FixedPoint.add(player.targetX, player.speedX);
			player.targetY = FixedPoint.add(player.targetY, player.speedY);
			player.posX = FixedPoint.round(player.targetX);
			player.posY = FixedPoint.round(player.targetY);
			// Leaving the sides or rising above y 30 counts as out of bounds. The bottom is caught
			// by the ground check instead.
			player.outOfBounds = player.posX < 0 || player.posX >= 240 || player.posY < 30;
			if (player.outOfBounds && player.grabbed)
				GameAssets.instance.timer++;
		}

		else
		{
			if (!player.reversed && !player.grabbed)
				player.outOfBounds = player.frameTick >= player.armSprite.getFrameCount() >> 1 << 3;

			else
			{
				// Tested before advancing, so the last frame is shown once before finishing.
				player.outOfBounds = player.armSprite.frame == player.armSprite.getFrameCount() - 1;
				player.armSprite.nextFrame();
			}
		}
	}

	final void draw(Graphics graphics)
	{
		// Mirroring alternates with the parity of x.
		boolean flip = (posX & 1) == 1;
		if (!landed)
		{
			bodySprite.drawFrame(graphics, posX, posY, false);
			return;
		}

		if (!reversed && !grabbed)
		{
			// Seven copies staggered by half the frame count, drawn oldest first. armSprite.frame
			// is left at the last copy drawn.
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
