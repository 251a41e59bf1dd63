/*
 * Shows a victory or defeat banner, chosen at construction and centred on the playfield, with
 * ScreenBase's own painting drawn over it; once input.fired is set, it moves to LoadingScreen2.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TitleScene extends ScreenBase
{
	private Image banner;

	TitleScene(boolean success)
	{
		banner = success ? GameScreen.loadImage(718, 41, 106, 173, 116, 99, 105129, 15, 172, 255)
			: GameScreen.loadImage(716, 41, 106, 173, 116, 99, 85593, 173, 125, 209);
	}

	protected final Screen nextScreen()
	{
        if (GameScreen.instance.input.fired)
            return new LoadingScreen2(0);
        
        return this;
	}

	public final void paint(Graphics graphics)
	{
		graphics.drawImage(banner, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
		super.paint(graphics);
	}
}
