/*
 * Drives a screen fade over seven steps in one of two directions and draws it as a tiled overlay
 * on a 240x320 area. Both start methods set the direction flag and reset the step to 7, tick
 * counts the step down to 0, and the done checks compare the step with the flag. render uses the
 * step and flag to choose between drawing nothing, a solid black fill or one of five tiled frames.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class FadeTransition {
    private Image[] frames;
    private boolean fadeIn;
    private int fadeStep;

    FadeTransition() {
        frames = CyclicCounter.loadFadeFrames();
        startFadeIn();
    }

    final void startFadeOut() {
        fadeIn = false;
        fadeStep = 7;
    }

    final void startFadeIn() {
        fadeIn = true;
        fadeStep = 7;
    }

    final boolean isFadeInDone() {
        if (fadeIn && fadeStep == 0) {
            return true;
        }
        return false;
    }

    final boolean isFadeOutDone() {
        if (!fadeIn && fadeStep == 0) {
            return true;
        }
        return false;
    }

    final boolean isIdle() {
        if (fadeStep == 0) {
            return true;
        }
        return false;
    }

    final void tick() {
        fadeStep = Math.max(fadeStep - 1, 0);
    }

    final void render(Graphics g) {
        boolean end1 = false;
        boolean end2 = false;
        // Steps 0 and 6 are end states. With the flag set, step 0 fills black and step 6 draws
        // nothing; with the flag clear the two swap.
        if (fadeStep == 0) {
            if (!fadeIn) {
                end1 = true;
            } else {
                end2 = true;
            }
        } else if (fadeStep == 6) {
            if (fadeIn) {
                end1 = true;
            } else {
                end2 = true;
            }
        }
        if (end1) {
            return;
        }
        if (end2) {
            g.setColor(0xff000000);
            g.fillRect(0, 0, 240, 320);
            return;
        }
        // Steps 1 to 5 map to frames 0 to 4, and the flag reverses the order. For example, step 2
        // gives frame 1 with the flag clear and 4 - 1 = 3 with it set.
        int frameIdx = fadeStep - 1;
        if (fadeIn) {
            frameIdx = 4 - frameIdx;
        }
        Image img = frames[frameIdx];
        // Eight columns 30 px apart and ten rows 32 px apart (y << 5) tile the whole 240x320 area
        // with the one frame.
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 8; x++) {
                g.drawImage(img, 30 * x, y << 5, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
