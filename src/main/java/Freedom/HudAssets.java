/*
 * Loads the HUD header and footer images, choosing a different pair when hardMode is set when the
 * object is built, plus a small system font for the HUD numbers.
 */
package Freedom;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

final class HudAssets
{
	Image header = !GameScreen.hardMode ? GameScreen
		.loadImage(2529, 41, 106, 173, 116, 99, 910, 37, 41, 78) : GameScreen.loadImage(529, 41, 106, 173, 116, 99, 3009,
		148, 75, 18);
	Image footer = !GameScreen.hardMode ? GameScreen.loadImage(2741, 41, 106, 173, 116,
		99, 505, 188, 0, 80) : GameScreen.loadImage(741, 41, 106, 173, 116, 99, 954, 35, 200, 63);
	Font scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
