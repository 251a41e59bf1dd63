/*
 * Runs the game on a full-screen canvas. loadSettings restores the bit-packed options from a
 * record store and then starts a thread. That thread's run loop polls keys, updates the active
 * Screen, paints it, and holds each frame to at least 66 ms. The static flags sfxOn, musicOn,
 * vibrateOn and hardMode gate the playSound, playMusic and vibrate helpers, and saveSettings
 * persists them. The static instance field exposes the running canvas, its input and its two
 * shared sound players to other screens, and it is cleared when the loop ends. The resource
 * helpers wrap a ResourceInputStream in a Player or Image and return null instead of throwing.
 */
package Freedom;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

final class GameScreen extends GameCanvas implements Runnable
{
    private GameApp midlet;
    private boolean running = false;
    /**
     * Set by hideNotify and cleared by showNotify; run reads it to pause the loop while the canvas
     * is off screen.
     */
    boolean hidden = false;
    FadeTransition fade = new FadeTransition();
    KeyInput input = new KeyInput();
    /**
     * Becomes negative when the screen is smaller than the playfield. For example, a
     * 176-pixel-wide screen gives (176 - 240) >> 1 = -32.
     */
    int offsetX;
    int offsetY;
    static boolean sfxOn = true, musicOn = true, vibrateOn = true;
    static boolean hardMode = false;
    static boolean firstLaunch = true;
    static int retryCount = 0;
    Player moveSound;
    Player selectSound;
    /**
     * Assigned when run starts and set back to null after the loop ends; other screens dereference
     * it during play.
     */
    static GameScreen instance;

	GameScreen(GameApp midlet)
	{
		// Passing false keeps key events flowing, so keyPressed receives every key.
		super(false);
		this.midlet = midlet;
		this.setFullScreenMode(true);
		// centre the 240x320 playfield on the screen
		this.offsetX = (this.getWidth() - 240) >> 1;
		this.offsetY = (this.getHeight() - 320) >> 1;
	}

	/**
	 * A null player throws inside the try and is swallowed, so callers may pass null, and a failed
	 * start is silent.
	 */
	static void playSound(Player sound)
	{
		if (sfxOn)
			try
			{ sound.start(); }
            catch (Exception ignored)
			{}
	}

	static void playMusic(Player music)
	{
		if (musicOn)
			try
			{ music.start(); }
            catch (Exception ignored)
			{}
	}

	static void closePlayer(Player player)
	{
		if (player != null)
			try
			{ player.close(); }
            catch (Exception ignored)
			{}
	}

	static void vibrate()
	{
		if (vibrateOn)
			GameApp.display.vibrate(300);
	}

	/**
	 * Deleting the store first makes the new record the only one, with id 1, which is the id
	 * loadSettings reads. Any failure leaves the settings unsaved without notice.
	 */
	static void saveSettings()
	{
		try
		{ RecordStore.deleteRecordStore("freedomGame"); }
            catch (Exception ignored)
		{}
        try
		{
			// Bit flags: sfx 1, music 2, vibrate 4, hard 8. For example, everything on in normal
			// mode stores 7 as the big-endian bytes 00 00 00 07.
			int settings = 0;
			if (sfxOn)
				settings |= 1;
			if (musicOn)
				settings |= 2;
			if (vibrateOn)
				settings |= 4;
			if (hardMode)
				settings |= 8;
			byte[] buffer = new byte[4];
			// settings is at most 15, so the upper three bytes are always zero, whichever shift is
			// used.
			buffer[0] = (byte) (settings >> 24);
			buffer[1] = (byte) (settings >>> 16);
			buffer[2] = (byte) (settings >>> 8);
			buffer[3] = (byte) settings;
			RecordStore settingsStore = RecordStore.openRecordStore("freedomGame", true);
			settingsStore.addRecord(buffer, 0, 4);
			settingsStore.closeRecordStore();
		}
            catch (Exception ignored)
		{}
	}

	/**
	 * Returns null when music is off or loading fails. playMusic and closePlayer both
	 * accept null.
	 */
	static Player createMidi(int clipId, int type, int firstTone, int gapBefore, int secondTone, int gapAfter,
							 int noteLength, int duty, int harmonic, int volume)
	{
		if (!musicOn)
			return null;
		try
		{
			InputStream sound = new ResourceInputStream(clipId, 36, 76, 105, 112, 64, noteLength, duty, harmonic, volume);
			Player player = Manager.createPlayer(sound, "audio/midi");
			player.prefetch();
			sound.close();
			return player;
		}
            catch (Exception e1)
		{
			return null;
		}
	}

	/**
	 * Unlike createMidi, this is not gated by musicOn; playSound checks sfxOn only at play time.
	 */
	static Player createWav(int zbase, int cnt, int ebase, int smap, int zctr, int emap, int noteLength, int duty,
							int harmonic, int volume)
	{
		try
		{
			InputStream sound = new ResourceInputStream(zbase, cnt, 'b', 'v', 'm', 'b', noteLength, duty, harmonic,
														volume);
			Player player = Manager.createPlayer(sound, "audio/x-wav");
			player.prefetch();
			sound.close();
			return player;
		}
            catch (Exception e1)
		{
			return null;
		}
	}

	static Image loadImage(int zbase, int cnt, int ebase, int smap, int zctr, int emap, int e, int noteLength,
						   int duty, int harmonic)
	{
		try
		{
			InputStream ext = new ResourceInputStream(zbase, 41, 106, 173, 116, 99, e, noteLength, duty, harmonic);
			Image image = Image.createImage(ext);
			ext.close();
			return image;
		}
            catch (Exception e1)
		{
			return null;
		}
	}

	/**
	 * If the store is missing or unreadable, the defaults stay and firstLaunch remains true.
	 * Either way, input is initialised and the game thread is started, so this call is what begins
	 * the game loop.
	 */
	final void loadSettings()
	{
		try
		{
			RecordStore settingsStore = RecordStore.openRecordStore("freedomGame", false);
			byte[] buffer = settingsStore.getRecord(1);
			settingsStore.closeRecordStore();
			// Reverses the byte packing in saveSettings. For example, bytes 00 00 00 0D give 13,
			// which turns sfx, vibrate and hard mode on and music off.
			int settings = (buffer[0] << 24) + ((buffer[1] & 0xFF) << 16) + ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF);
			sfxOn = (settings & 1) == 1;
			musicOn = (settings & 2) == 2;
			vibrateOn = (settings & 4) == 4;
			hardMode = (settings & 8) == 8;
			firstLaunch = false;
		}
            catch (Exception ignored)
		{}
		input.init(this);
		new Thread(this, "Game").start();
	}

	protected final void hideNotify()
	{
		hidden = true;
	}

	protected final void showNotify()
	{
        Graphics g = getGraphics();
		// run leaves the graphics translated by the playfield offsets, so the translation is reset
		// to the origin before the whole screen is blanked; setColor ignores the top byte, giving
		// black.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setColor(0xFF000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		flushGraphics();
		g.fillRect(0, 0, getWidth(), getHeight());
		flushGraphics();
		hidden = false;
	}

	protected final void keyPressed(int keyCode)
	{
        if (input != null)
			input.onKey(keyCode);
	}

	/**
	 * Main loop: one pass per frame until a screen's update returns null, then releases the shared
	 * players and destroys the MIDlet.
	 */
	public final void run()
	{
		instance = this;
        moveSound = CyclicCounter.loadMoveSound();
		selectSound = CyclicCounter.loadSelectSound();
		Screen screen = new LoadingScreen(0);
		long elapsed = System.currentTimeMillis();
		Screen current;

		do
		{
			// The hide state is taken before updating, so a hide that happens during the frame
			// still lets this frame finish before the pause.
			boolean hiddenNow = hidden;
			// keep updating until the active screen stops handing over to another one
			do
			{
				// A screen that hands over to a new one has the new screen updated in the same
				// frame, before painting. If update returns null, the next pass sets current to
				// null, which skips painting and ends the outer loop.
				current = screen;
				if (screen != null)
				{
					input.poll();
					screen = current.update();
				}
			}
            while (screen != current);

			if (current != null)
			{
				Graphics g = getGraphics();
				// Sets an absolute translation of (offsetX, offsetY), whatever translation is left
				// over from before.
				g.translate(offsetX - g.getTranslateX(), offsetY - g.getTranslateY());
				current.paint(g);
				flushGraphics();
			}

			long now = System.currentTimeMillis();

			// Sleeps in 2 ms steps until 66 ms have passed since the end of the previous frame,
			// capping the rate at about 15 frames per second.
			while (now - elapsed < 66L)
			{
				try
				{ Thread.sleep(2L); }
                    catch (InterruptedException interrupted)
				{}
				now = System.currentTimeMillis();
			}

			// While hidden, checks every 500 ms and does no updates.
			if (hiddenNow)
			{
				while (hidden)
				{
					try
					{ Thread.sleep(500L); }
                        catch (InterruptedException interrupted)
					{}
				}
			}

			// The frame clock restarts after any pause, so time spent hidden does not shorten the
			// next frame.
			elapsed = System.currentTimeMillis();
		}
            while (current != null);
        
		closePlayer(moveSound);
		closePlayer(selectSound);
		moveSound = null;
		selectSound = null;
		instance = null;
		try
		{ midlet.destroyApp(true); }
            catch (MIDletStateChangeException unused)
		{}
		midlet.notifyDestroyed();
	}

	/**
	 * Gives other classes in the package access to the protected getGraphics.
	 */
	final Graphics graphics()
	{
		return getGraphics();
	}
}
