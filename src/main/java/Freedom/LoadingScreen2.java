package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Six-entry menu. A marker image is drawn beside the entry at progress.position.
 */
final class LoadingScreen2 extends ScreenBase {
    /** Y offsets of the selection marker for each entry. */
    private int[] frameOffsets = {131, 160, 188, 218, 246, 275};
    private Image titleImage;
    private Image barImage;
    private CyclicCounter progress;

    LoadingScreen2(int selected) {
        progress = new CyclicCounter(frameOffsets.length, selected);
        titleImage = GameScreen.loadImage(190, 41, 106, 173, 116, 99, 59401, 241, 239, 243);
        barImage = GameScreen.loadImage(842, 41, 106, 173, 116, 99, 1576, 201, 34, 120);
    }

    protected final Screen nextScreen() {
        // Until advance() reports true, this screen returns itself. After that, each position
        // picks the next screen, and position 5 yields null.
        if (progress.advance()) {
            if (progress.position == 0) {
                return new PlayScene();
            }

            if (progress.position == 1) {
                return new LevelSelectScreen(0, null);
            }

            if (progress.position == 2) {
                return new OptionsScreen();
            }

            if (progress.position == 3) {
                return new IntroScreen(0);
            }

            if (progress.position == 4) {
                return new TitleScreen();
            }

            if (progress.position == 5) {
                return null;
            }
        }
        return this;
    }

    public final void paint(Graphics g) {
        int drawX = (240 - titleImage.getWidth()) >> 1;
        int drawY = (320 - titleImage.getHeight()) >> 1;
        g.drawImage(titleImage, drawX, drawY, Graphics.TOP | Graphics.LEFT);
        // The marker's right edge sits 11px inside the title's right
        // edge, at that entry's row offset.
        g.drawImage(barImage, drawX + titleImage.getWidth() - 11, drawY + frameOffsets[progress.position], Graphics.TOP | Graphics.RIGHT);
        super.paint(g);
    }
}
