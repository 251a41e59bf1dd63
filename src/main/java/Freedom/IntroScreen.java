package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class IntroScreen extends ScreenBase
{
	private Image image;

	private byte stage;

	IntroScreen (int stage)
	{
		this.stage = (byte) stage;

		// Only stages 0 to 2 load an image. Any other value leaves image null.
		switch (this.stage)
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
		int stage = this.stage;

		if ((GameScreen.instance.input.pressedKeys & GameCanvas.UP_PRESSED) != 0)
			stage--;

		else if ((GameScreen.instance.input.pressedKeys & GameCanvas.DOWN_PRESSED) != 0)
			stage++;

		else if ((GameScreen.instance.input.pressedKeys & GameCanvas.FIRE_PRESSED) != 0)
		{
			return new LoadingScreen2 (3);
		}

		// Clamping means a press at either end keeps the stage, so this screen is returned instead
		// of a new one.
		if (stage < 0)
			stage = 0;

		if (stage > 2)
			stage = 2;

		if (stage != this.stage)
		{
			return new IntroScreen (stage);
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
