/*
 * Shows a centred loading screen. The constructor loads a background and a bar image chosen by
 * GameScreen.hardMode and runs a blocking fade loop, sleeping 66 ms per frame, until the fade-out
 * finishes. It then shifts the band's image-relative edges to screen coordinates. Each drawBar
 * call widens a red strip leftward from the band's right edge and flushes only that strip.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.FixedPoint;

final class SplashScreen {
    private Image barImage;
    private int leftEdge;
    private int bandTop;
    private int rightEdge;
    private int bandBottom;
    private int imageX;
    private int imageY;
    private int frameCounter;
    private int barWidthStep;

    private static void centerOrigin(Graphics graphics) {
        // translate is relative, so subtracting the current translation leaves the origin at
        // exactly offsetX, offsetY however often this is called.
        graphics.translate(GameScreen.instance.offsetX - graphics.getTranslateX(), GameScreen.instance.offsetY - graphics.getTranslateY());
    }

    SplashScreen() {
        // The band edges start relative to the background image and gain its screen position at
        // the end of the constructor.
        this.bandTop = 297;
        this.bandBottom = 311;
        this.leftEdge = 13;
        this.rightEdge = 227;
        this.frameCounter = 0;
        this.barWidthStep = FixedPoint.toFixed(28);
        Image background = !GameScreen.hardMode ? GameScreen.loadImage(2778, 41, 106, 173, 116, 99, 11343, 117, 244, 192) : GameScreen.loadImage(778, 41, 106, 173, 116, 99, 22159, 31, 146, 195);
        this.barImage = !GameScreen.hardMode ? GameScreen.loadImage(2316, 41, 106, 173, 116, 99, 447, 79, 255, 49) : GameScreen.loadImage(316, 41, 106, 173, 116, 99, 447, 79, 255, 49);
        Graphics graphics = GameScreen.instance.graphics();
        // Subtraction binds before the shift, so this centres the image on a 240 by 320 screen.
        int x = 240 - background.getWidth() >> 1;
        int y = 320 - background.getHeight() >> 1;
        // The bar is centred horizontally and placed at row 297 of the background, the band's top.
        this.imageX = x + (background.getWidth() >> 1) - (this.barImage.getWidth() >> 1);
        this.imageY = y + 297;
        FadeTransition fade = GameScreen.instance.fade;
        fade.startFadeOut();
        while (!fade.isFadeOutDone()) {
            fade.tick();
            SplashScreen.centerOrigin(graphics);
            graphics.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.barImage, this.imageX, this.imageY, Graphics.TOP | Graphics.LEFT);
            fade.render(graphics);
            GameScreen.instance.flushGraphics();
            try {
                Thread.sleep(66L);
            }
            catch (InterruptedException interruptedException) {
            }
        }
        GameScreen.instance.fade = null;
        SplashScreen.centerOrigin(graphics);
        graphics.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.barImage, this.imageX, this.imageY, Graphics.TOP | Graphics.LEFT);
        GameScreen.instance.flushGraphics();
        SplashScreen.centerOrigin(graphics);
        graphics.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.barImage, this.imageX, this.imageY, Graphics.TOP | Graphics.LEFT);
        GameScreen.instance.flushGraphics();
        Runtime.getRuntime().gc();
        this.bandTop += y;
        this.bandBottom += y;
        this.leftEdge += x;
        this.rightEdge += x;
    }

    final void drawBar() {
        ++this.frameCounter;
        Graphics graphics = GameScreen.instance.graphics();
        // -65536 is 0xFFFF0000, opaque red.
        graphics.setColor(-65536);
        int span = FixedPoint.toFixed(this.rightEdge - this.leftEdge);
        // progress is frameCounter / 28 of the band's width. With edges 13 and 227 (214 pixels),
        // the 7th call fills about 53 pixels and the 28th fills the whole band.
        int progress = FixedPoint.div(FixedPoint.toFixed(this.frameCounter), this.barWidthStep);
        int barLength = FixedPoint.round(FixedPoint.mul(progress, span));
        SplashScreen.centerOrigin(graphics);
        // The strip grows leftward from rightEdge, and the bar image is redrawn over it.
        graphics.fillRect(this.rightEdge - barLength, this.bandTop, barLength, this.bandBottom - this.bandTop);
        graphics.drawImage(this.barImage, this.imageX, this.imageY, Graphics.TOP | Graphics.LEFT);
        GameScreen.instance.flushGraphics(this.rightEdge - barLength, this.bandTop, barLength, this.bandBottom - this.bandTop);
    }
}
