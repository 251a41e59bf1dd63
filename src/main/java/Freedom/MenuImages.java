/*
 * Holds three menu images, each picked by GameScreen.hardMode in the constructor, plus a
 * CyclicCounter cursor and a selected flag for callers.
 */
package Freedom;

import javax.microedition.lcdui.Image;

public final class MenuImages {
  Image cardImage;
  Image backImage;
  Image iconImage;
  CyclicCounter cursor = new CyclicCounter(2, 0);
  boolean selected;

  MenuImages() {
    // The images are chosen once here, so changing hardMode later leaves this instance unchanged.
    cardImage = GameScreen.hardMode
        ? GameScreen.loadImage(548, 41, 106, 173, 116, 99, 4077, 124, 240, 112)
        : GameScreen.loadImage(2548, 41, 106, 173, 116, 99, 732, 52, 39, 102);
    backImage = GameScreen.hardMode
        ? GameScreen.loadImage(629, 41, 106, 173, 116, 99, 1033, 62, 22, 54)
        : GameScreen.loadImage(2629, 41, 106, 173, 116, 99, 161, 70, 84, 0);
    iconImage = GameScreen.hardMode
        ? GameScreen.loadImage(623, 41, 106, 173, 116, 99, 1030, 240, 240, 254)
        : GameScreen.loadImage(2623, 41, 106, 173, 116, 99, 156, 24, 0, 0);
  }
}
