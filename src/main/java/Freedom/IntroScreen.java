package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class IntroScreen extends ScreenBase
{
	private Image image;

	private byte page;

	IntroScreen (int page)
	{
		this.page = (byte) page;

		// Only pages 0 to 2 load an image. Any other value leaves image null.
		switch (this.page)
		{
			case 0:
				image = GameScreen.loadImage (37, 41, 106, 173, 116, 99, 57464, 45, 53, 226);
				break;

			case 1:
				image = GameScreen.loadImage (859, 41, 106, 173, 116, 99, 59330, 137, 231, 247);
				break;
				
			case 2:
				image = GameScreen.loadImage (723, 41, 106, 173, 116, 99, 58992, 221, 58, 131);
				break;
		}
	}

	protected final Screen nextScreen ()
	{
		int page = this.page;

		if ((GameScreen.instance.input.pressedKeys & GameCanvas.UP_PRESSED) != 0)
			page--;

		else if ((GameScreen.instance.input.pressedKeys & GameCanvas.DOWN_PRESSED) != 0)
			page++;

		else if ((GameScreen.instance.input.pressedKeys & GameCanvas.FIRE_PRESSED) != 0)
		{
			return new LoadingScreen2 (3);
		}

		// Clamping means a press at either end keeps the page, so this screen is returned instead
		// of a new one.
		if (page < 0)
			page = 0;

		if (page > 2)
			page = 2;

		if (page != this.page)
		{
			return new IntroScreen (page);
		}

		return this;
	}

	public final void paint (Graphics g)
	{
		g.setColor (0);
		g.fillRect (0, 0, 240, 320);

		g.drawImage (image, 120, 160, Graphics.HCENTER | Graphics.VCENTER);

		super.paint (g);
	}
}
