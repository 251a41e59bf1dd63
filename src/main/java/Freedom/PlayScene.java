/*
 * Plays one level. init loads the assets behind a progress bar. Each update counts eventDelay down
 * and, when it runs out, applies the current levelTable tile to the lanes, shooters, stage or
 * scroll, then reads the next tile's delay. When input.released is set or the canvas is hidden, a
 * two-choice dialog stops the music and freezes play. The level ends on an action 12 tile or when
 * damage reaches maxDamage; an overlay then shows for 60 ticks, after which the assets are freed
 * and a TitleScene is returned. paint layers the scenery, lanes, playfield, shooters, banners, HUD
 * and dialog.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

import unnamed.FixedPoint;

/**
 * Scene driven by levelTable: each tile's action selects what happens, and its delay counts the
 * ticks before the next tile.
 */
class PlayScene implements Screen
{
	private Scenery background;
	private HudAssets hudAssets;
	private MenuImages dialog;
	private Track leftLane;
	private Track rightLane;
	private Shooter leftHand;
	private Shooter rightHand;
	private Shooter leftFoot;
	private Shooter rightFoot;
	private Shooter leftGrip;
	private Shooter rightGrip;
	private int eventIndex;
	private int eventDelay;
	private int transitionTimer;
	private short bannerTimer;
	private boolean finished;
	private boolean isVictory;
	private Animation stars;
	private Image overlay;
	private Image startBanner;

	/**
	 * Needs GameScreen.instance set by the running loop. It frees the shared menu-time players
	 * before loading, and resetState reloads them later.
	 */
	final void init()
	{
        SplashScreen splash = new SplashScreen();
        GameScreen.closePlayer(GameScreen.instance.selectSound);
        
        GameScreen.instance.selectSound = null;
        GameScreen.closePlayer(GameScreen.instance.moveSound);
        GameScreen.instance.moveSound = null;
        GameAssets.instance = new GameAssets(splash);
        background = new Scenery();
        splash.drawBar();
        hudAssets = new HudAssets();
        splash.drawBar();
        stars = new Animation(CyclicCounter.loadStarFrames());
        splash.drawBar();
		
        for (int i = 0; i < stars.getFrameCount(); i++)
            stars.setBounds(i + 1, -35, -250);
		
        startBanner = !GameScreen.hardMode ? GameScreen.loadImage(2648, 41, 106, 173, 116, 99, 788, 86, 208, 3)
                : GameScreen.loadImage(648, 41, 106, 173, 116, 99, 3942, 168, 160, 172);
        splash.drawBar();
        leftLane = new Track(true);
        splash.drawBar();
        rightLane = new Track(false);
        splash.drawBar();
        leftHand = new Shooter(false, true);
        splash.drawBar();
        rightHand = new Shooter(true, true);
        splash.drawBar();
        leftFoot = new Shooter(false, false);
        splash.drawBar();
        rightFoot = new Shooter(true, false);
        splash.drawBar();
		
        bannerTimer = 0;
        eventIndex = 0;
        beginStage();
        splash.drawBar();
        GameScreen.playMusic(GameAssets.instance.themeMusic);
	}

	/**
	 * Precondition: an action 11 or 12 tile follows eventIndex, or indexing runs past the table.
	 * countdown becomes the tick total to that tile. For example, delays 5, 10 and 20 give 35, which
	 * update counts down by 1 per tick.
	 */
	private void beginStage() {
		// The HUD shows this index plus one.
		GameAssets.instance.stageIndex++;
        bannerTimer = 45;
		GameAssets.instance.countdown = 0;
		GameAssets.instance.runnerSpeed = 2;
		background.updateIcon();
		int index = eventIndex + 1;
        while (GameAssets.instance.levelTable[index].action != 11 && GameAssets.instance.levelTable[index].action != 12)
            GameAssets.instance.countdown += GameAssets.instance.levelTable[index++].delay;
        
		GameAssets.instance.countdown += GameAssets.instance.levelTable[index].delay;
	}

	/**
	 * vict picks the win or loss image, and hardMode picks between the two image sets.
	 */
	private void setOverlay(boolean vict)
	{
		GameAssets.instance.playfield = null;
		// 60 ticks is about 4 s at 66 ms per frame. Clearing playfield stops hero updates and
		// painting.
		transitionTimer = 60;
		overlay = vict ? (!GameScreen.hardMode ? GameScreen.loadImage(2374, 41, 106, 173, 116, 99, 4289, 0, 22, 203)
						  : GameScreen.loadImage(374, 41, 106, 173, 116, 99, 16094, 163, 201, 109))
			: (!GameScreen.hardMode ? GameScreen.loadImage(2962, 41, 106, 173, 116, 99, 5144, 37, 215, 234)
			   : GameScreen.loadImage(962, 41, 106, 173, 116, 99, 39646, 204, 56, 254));
		isVictory = vict;
	}

	/**
	 * True once the ending has begun (overlay timer running or finished). While true, update skips
	 * the dialog and the level events.
	 */
	private boolean isRunning() {
        return finished || transitionTimer > 0;
    }

	/**
	 * Closes every game player and drops GameAssets, so callers must switch screens straight away
	 * without touching the assets again; it restores the shared players that init closed.
	 */
	private void resetState() {
		dialog = null;
        GameScreen.closePlayer(GameAssets.instance.soundHit);
        GameScreen.closePlayer(GameAssets.instance.soundJump);
        GameScreen.closePlayer(GameAssets.instance.soundTitle);
        GameScreen.closePlayer(GameAssets.instance.soundDeath);
        GameScreen.closePlayer(GameAssets.instance.soundCoin);
        GameScreen.closePlayer(GameAssets.instance.soundPowerUp);
        GameScreen.closePlayer(GameAssets.instance.soundExplode);
        GameScreen.closePlayer(GameAssets.instance.themeMusic);
		
		GameAssets.instance = null;
		GameScreen.instance.fade = new FadeTransition();
		GameScreen.instance.selectSound = CyclicCounter.loadSelectSound();
		GameScreen.instance.moveSound = CyclicCounter.loadMoveSound();
	}

	/**
	 * Returns null to keep play frozen this tick, this to let play run, or another screen to
	 * switch to.
	 */
	private Screen updateDialog()
	{
        if (dialog != null)
		{
            boolean handled = false;
            // When cursor.advance() reports true or input.released is set, the dialog closes.
            // Position 1 resets and reloads through LoadingScreen2; any other position resumes
            // play and the theme music. Otherwise the dialog stays up.
            if (dialog.cursor.advance())
			{
                dialog.selected = dialog.cursor.position == 1;
                handled = false;
            }

            else if (GameScreen.instance.input.released)
                handled = false;
            
            else
                handled = true;
			
            if (handled)
                return null;
            
            if (dialog.selected)
			{
                resetState();
                return new LoadingScreen2(0);
            }
            
            dialog = null;
            GameScreen.playMusic(GameAssets.instance.themeMusic);
            return this;
        }
		
        // Without a dialog, play goes on unless input.released is set or the canvas is hidden. In
        // that case the music stops and the dialog opens, and null freezes this tick.
        if (!GameScreen.instance.input.released && !GameScreen.instance.hidden)
            return this;
        
        {
            if (dialog == null) {
                if (GameAssets.instance.themeMusic != null) {
                    try {
                        GameAssets.instance.themeMusic.stop();
                    }
                    catch (MediaException ei)
					{}
                }
				
                dialog = new MenuImages();
            }
            return null;
        }

    }

	public final Screen update()
	{
		if (!isRunning())
		{
			Screen screen = updateDialog();
			// A frozen tick returns at once, so the timers and object updates below do not run
			// either.
			if (screen == null) {
				return this;
			}
            
			if (screen != this)
				return screen;

			GameAssets.instance.countdown = Math.max(GameAssets.instance.countdown - 1, 0);
			eventDelay--;
			// eventDelay starts at 0, so the first tile fires on the first update.
			if (eventDelay <= 0)
			{
				{
					Tile tile = GameAssets.instance.levelTable[eventIndex];
					boolean handled = false;
					// Dispatch runs in three stages (actions 0 to 2, 3 to 5, then the rest), and
					// handled skips the later switches.
					switch (tile.action)
					{
                    case 0:
                        leftLane.start(tile.repeat == 1);
						GameAssets.instance.activeLane = leftLane;
                        handled = true;
                        break;
					case 1:
                        rightLane.start(tile.repeat == 1);
						GameAssets.instance.activeLane = rightLane;
                        handled = true;
                        break;
                        
                    case 2:
                        // Requires a lane started by an earlier action 0 or 1 tile. Actions 6 to 8
                        // and 2 all act on activeLane.
                        GameAssets.instance.activeLane.retract(tile.repeat == 1);
                        GameAssets.instance.activeLane = null;
                        handled = true;
                        break;
					}

					if (!handled)
					{
                        boolean handleAction = false;
						boolean applySlide = true;
						Shooter target;
						switch (tile.action)
						{
						case 3:
							// The grip slot is chosen by repeat, not by action: repeat 1 stores
							// into leftGrip. For example, action 4 with repeat 1 puts rightHand in
							// leftGrip.
							target = tile.repeat == 1 ? leftHand : leftFoot;
							applySlide = true;
							handleAction = true;
							break;
						case 4:
							target = tile.repeat == 1 ? rightHand : rightFoot;
							applySlide = true;
							handleAction = true;
							break;
						// Releases the grip named by repeat, which an earlier action 3 or 4 tile
						// must have set; that shooter starts its cooldown and the slot is cleared.
						case 5:
							target = tile.repeat == 1 ? leftGrip : rightGrip;
							applySlide = false;
							handleAction = true;
							break;
						default:
							target = null;
						}

						if (handleAction)
						{
							if (applySlide)
							{
								if (tile.repeat == 1)
									leftGrip = target;
								else
									rightGrip = target;
								target.startBurst();
							}
							
							else
							{
								if (tile.repeat == 1)
									leftGrip = null;
								else
									rightGrip = null;
								target.startCooldown();
							}
							
							handled = true;
						}
					}

					if (!handled)
						switch (tile.action)
					{
					case 6:
						GameAssets.instance.activeLane.spawn(tile.repeat == 1, true, false);
						break;
					case 7:
						GameAssets.instance.activeLane.spawn(tile.repeat == 1, false, false);
						break;
					case 8:
						GameAssets.instance.activeLane.spawn(tile.repeat == 1, true, true);
						break;
                    // Actions 9 and 10 fire the held grip with false or true, and require that
                    // grip to be set.
                    case 9:
                        if (tile.repeat == 1)
                            leftGrip.fire(false);
						
                        else
                            rightGrip.fire(false);
                        
                        break;
					case 10:
						if (tile.repeat == 1)
							leftGrip.fire(true);
						
						else
							rightGrip.fire(true);
						
						break;
					case 11:
						beginStage();
						break;
					case 12:
						setOverlay(true);
						break;
					case 13:
						GameAssets.instance.scrollY++;
					}

					// A victory tile leaves eventIndex in place; the ending state stops any more
					// tiles from being read.
					if (tile.action != 12)
					{
						eventIndex++;
						// The new delay counts updates until the next tile fires. A delay of 3
						// goes 2, 1, 0, so the tile fires on the third update after this one.
						eventDelay = GameAssets.instance.levelTable[eventIndex].delay;
					}
				}
			}
		}

		// After 60 ticks, finished is set; on that same update, assets are freed and the title
		// scene follows.
		if (transitionTimer > 0)
		{
			transitionTimer--;
			if (transitionTimer <= 0)
				finished = true;
		}
		
		// Loss when damage reaches maxDamage (the HUD shows "maxDamage/damage"). It is only
		// checked while not ending, so victory is never overwritten.
		if (!isRunning() && GameAssets.instance.damage >= GameAssets.maxDamage)
			setOverlay(false);
		
		if (finished)
		{
			resetState();
			return new TitleScene(isVictory);
		}
		
        {
            // The world keeps animating during the ending overlay; only the playfield stops,
            // because setOverlay cleared it.
            bannerTimer = (short) Math.max(bannerTimer - 1, 0);
            if (GameAssets.instance.playfield != null)
                GameAssets.instance.playfield.update();
            
            background.scroll();
            stars.loopFrame();
            leftLane.update();
            rightLane.update();
            leftHand.update();
            rightHand.update();
            leftFoot.update();
            rightFoot.update();
            return this;
        }
	}

	public final void paint(Graphics g)
	{
		// Later draws land on top; the banner and overlay are centred at (120, 160) of the 240x320
		// playfield.
		background.paint(g);
		stars.drawFrame(g, 120, 0, false);
		stars.drawFrame(g, 120, 0, true);
		leftLane.render(g);
		rightLane.render(g);
        if (GameAssets.instance.playfield != null)
            GameAssets.instance.playfield.render(g);
        
		leftHand.paint(g);
		rightHand.paint(g);
		leftFoot.paint(g);
		rightFoot.paint(g);
        if (bannerTimer > 0)
            g.drawImage(startBanner, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        
        if (overlay != null)
            g.drawImage(overlay, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
        
        g.setFont(hudAssets.scoreFont);
        g.drawImage(hudAssets.header, 120, 0, Graphics.TOP | Graphics.HCENTER);
        g.setColor(0xFFFFFF);
        // HUD numbers are right-aligned at fixed spots over the header image.
        g.drawString(GameAssets.instance.countdown + "", 203, 16, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0x4D9900);
        g.drawString(GameAssets.instance.launched + "", 186, 1, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0xFF7733);
        g.drawString(GameAssets.instance.score + "", 114, 1, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0xFFFFFF);
        // Integer addition happens before concatenation, so stageIndex 0 is shown as "1".
        g.drawString(GameAssets.instance.stageIndex + 1 + "", 129, 16, Graphics.TOP | Graphics.RIGHT);
        g.setColor(0xFF0000);
        g.drawString(GameAssets.maxDamage + "/" + GameAssets.instance.damage, 44, 1, Graphics.TOP | Graphics.RIGHT);
        {
            int barWidth = 0;
            if (GameAssets.instance.playfield != null)
                barWidth = GameAssets.instance.playfield.countFree();
            
            // countFree gives a fixed-point fraction, scaled to 56 px. A full 1.0 draws 56 px growing
            // leftward from x 65.
            barWidth = FixedPoint.round(FixedPoint.mul(barWidth, FixedPoint.toFixed(56)));
            g.setColor(0xA5A5FF);
            g.fillRect(65 - barWidth, 19, barWidth, 6);
        }
		
        g.drawImage(hudAssets.footer, 120, 320, Graphics.BOTTOM | Graphics.HCENTER);
		
        if (dialog != null)
		{
            // Subtraction binds tighter than the shift, so a 200-pixel-wide card gives (240 - 200)
            // >> 1 = 20.
            int x = 240 - dialog.cardImage.getWidth() >> 1;
            int y = 320 - dialog.cardImage.getHeight() >> 1;
            g.drawImage(dialog.cardImage, x, y, Graphics.TOP | Graphics.LEFT);
			
            // The image that marks the current choice is drawn at the right edge x + 122 for
            // position 0 and at x + 62 otherwise.
            if (dialog.cursor.position == 0)
                g.drawImage(dialog.backImage, x + 122, y + 34, Graphics.TOP | Graphics.RIGHT);
			
            else
                g.drawImage(dialog.iconImage, x + 62, y + 34, Graphics.TOP | Graphics.RIGHT);
        }
	}

}
