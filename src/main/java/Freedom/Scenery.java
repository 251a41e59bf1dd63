/*
 * Draws the play backdrop: two ground tiles side by side scrolling in a strip from y 175, header
 * and footer images from y 30, the current stage's icon, and a mirrored badge pair. The
 * constructor picks images by GameScreen.hardMode. updateIcon picks the icon by
 * GameAssets.instance.stageIndex and needs calling whenever the stage changes. scroll moves the
 * strip down one pixel per call, wrapping at the tile height.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class Scenery {
  private Image headerImage;
  private Image footerImage;
  private Image groundTile;
  private Image iconImage;
  private Image badgeImage;
  private int scrollOffset;

  Scenery() {
    headerImage = GameScreen.hardMode
        ? GameScreen.loadImage(41, 41, 106, 173, 116, 99, 34642, 16, 153, 81)
        : GameScreen.loadImage(2041, 41, 106, 173, 116, 99, 12758, 246, 243, 176);
    footerImage = GameScreen.hardMode
        ? GameScreen.loadImage(467, 41, 106, 173, 116, 99, 56542, 242, 255, 144)
        : GameScreen.loadImage(2467, 41, 106, 173, 116, 99, 16548, 87, 231, 186);
    groundTile = GameScreen.hardMode
        ? GameScreen.loadImage(541, 41, 106, 173, 116, 99, 15183, 70, 166, 21)
        : GameScreen.loadImage(2541, 41, 106, 173, 116, 99, 7965, 52, 21, 8);
    badgeImage = GameScreen.hardMode
        ? GameScreen.loadImage(745, 41, 106, 173, 116, 99, 2228, 60, 146, 39)
        : GameScreen.loadImage(2745, 41, 106, 173, 116, 99, 363, 102, 216, 80);
  }

  // Loads the icon that belongs to the current stage.
  final void updateIcon() {
    // Clearing first drops the previous icon, so stages other than 1 to 5 show none.
    iconImage = null;
    switch (GameAssets.instance.stageIndex) {
      case 1:
        iconImage = GameScreen.hardMode
            ? GameScreen.loadImage(323, 41, 106, 173, 116, 99, 9691, 97, 23, 66)
            : GameScreen.loadImage(2323, 41, 106, 173, 116, 99, 1433, 1, 133, 48);
        break;
      case 2:
        iconImage = GameScreen.hardMode
            ? GameScreen.loadImage(537, 41, 106, 173, 116, 99, 11849, 250, 176, 213)
            : GameScreen.loadImage(2537, 41, 106, 173, 116, 99, 1813, 159, 75, 154);
        break;
      case 3:
        iconImage = GameScreen.hardMode
            ? GameScreen.loadImage(118, 41, 106, 173, 116, 99, 15271, 36, 9, 160)
            : GameScreen.loadImage(2118, 41, 106, 173, 116, 99, 2382, 251, 247, 167);
        break;
      case 4:
        iconImage = GameScreen.hardMode
            ? GameScreen.loadImage(82, 41, 106, 173, 116, 99, 17249, 214, 90, 133)
            : GameScreen.loadImage(2082, 41, 106, 173, 116, 99, 2661, 122, 253, 248);
        break;
      case 5:
        iconImage = GameScreen.hardMode
            ? GameScreen.loadImage(929, 41, 106, 173, 116, 99, 17948, 223, 222, 230)
            : GameScreen.loadImage(2929, 41, 106, 173, 116, 99, 2917, 125, 79, 22);
        break;
      default:
        break;
    }
  }

  final void scroll() {
    // This keeps scrollOffset in 0 to tile height minus 1. With a tile height of 130, offset 129
    // wraps to 0.
    scrollOffset = (scrollOffset+1) % groundTile.getHeight();
  }

  final void paint(Graphics g) {
    // setClip takes a width and height, so the strip runs from y 175 down one tile height and
    // hides copies drawn above it.
    g.setClip(0, 175, 240, 175 + groundTile.getHeight());
    // Two rows of tiles leave no gap. With a tile height of 130 and offset 40, one row is drawn at
    // y 215 and another at 215 - 130 = 85, with the clip hiding everything above 175. At offset 0
    // only the row at 175 is drawn. The lower row is skipped once it would start at or below y
    // 305.
    int y = 175 + scrollOffset;
    if (y < 305) {
      g.drawImage(groundTile, 0, y, Graphics.LEFT|Graphics.TOP);
      // The second copy starts at x equal to the tile width, covering the right of the
      // 240-pixel-wide screen.
      g.drawImage(groundTile, groundTile.getWidth(), y, Graphics.LEFT|Graphics.TOP);
    }
    if (y > 175) {
      y -= groundTile.getHeight();
      g.drawImage(groundTile, 0, y, Graphics.LEFT|Graphics.TOP);
      g.drawImage(groundTile, groundTile.getWidth(), y, Graphics.LEFT|Graphics.TOP);
    }

    // The full-screen clip is restored before the header and footer, which would otherwise be cut
    // to the strip.
    g.setClip(0, 0, 240, 320);
    g.drawImage(headerImage, 0, 30, Graphics.LEFT|Graphics.TOP);
    // The footer sits directly under the header.
    g.drawImage(footerImage, 0, 30 + headerImage.getHeight(), Graphics.LEFT|Graphics.TOP);
    if (iconImage != null) {
      // The icon's bottom centre rests at x 120, y 175, the top of the ground strip.
      g.drawImage(iconImage, 120, 175, Graphics.HCENTER|Graphics.BOTTOM);
    }
    // The badge is drawn left of x 120 and again mirrored to its right, forming a symmetric pair,
    // only while damageFlash holds a positive count.
    if (GameAssets.instance.playfield != null && GameAssets.instance.playfield.damageFlash > 0) {
      g.drawImage(badgeImage, 120, 305, Graphics.LEFT|Graphics.BOTTOM);
      g.drawRegion(badgeImage, 0, 0, badgeImage.getWidth(), badgeImage.getHeight(),
          Sprite.TRANS_MIRROR, 120, 305,
          Graphics.RIGHT|Graphics.BOTTOM);
    }
  }
}
