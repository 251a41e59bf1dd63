package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Six-entry menu. A marker image is drawn beside the entry at cursor.position.
 */
final class LoadingScreen2 extends ScreenBase {
    /** Y offsets of the selection marker for each entry. */
    private int[] rowOffsets = {131, 160, 188, 218, 246, 275};
    private Image titleImage;
    private Image markerImage;
    private CyclicCounter cursor;

    LoadingScreen2(int selected) {
        cursor = new CyclicCounter(rowOffsets.length, selected);
        titleImage = GameScreen.loadImage(190, 41, 106, 173, 116, 99, 59401, 241, 239, 243);
        markerImage = GameScreen.loadImage(842, 41, 106, 173, 116, 99, 1576, 201, 34, 120);
    }

    protected final Screen nextScreen() {
        // Until advance() reports true, this screen returns itself. After that, each position
        // picks the next screen, and position 5 yields null.
        if (cursor.advance()) {
            if (cursor.position == 0) {
                return new PlayScene();
            }

            if (cursor.position == 1) {
                return new LevelSelectScreen(0, null);
            }

            if (cursor.position == 2) {
                return new OptionsScreen();
            }

            if (cursor.position == 3) {
                return new IntroScreen(0);
            }

            if (cursor.position == 4) {
                return new TitleScreen();
            }

            if (cursor.position == 5) {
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
        g.drawImage(markerImage, drawX + titleImage.getWidth() - 11, drawY + rowOffsets[cursor.position], Graphics.TOP | Graphics.RIGHT);
        super.paint(g);
    }
}
