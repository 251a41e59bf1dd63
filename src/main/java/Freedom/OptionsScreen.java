/*
 * Options screen with five rows: toggles for hardMode, musicOn, sfxOn and vibrateOn, and a last
 * row that saves and leaves to LoadingScreen2(2). When cursor.advance() returns true, the row at
 * cursor.position is acted on. Otherwise a release reported by KeyInput also saves and leaves.
 * paint centres the heading, places the pointer by the row's offset and draws each flag's state
 * image.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class OptionsScreen extends ScreenBase {
  /**
   * These are pixel offsets below the heading's top for each row's pointer. Their count sets the
   * cursor's range, so a new row needs an offset here and a case in nextScreen.
   */
  private int[] rowOffsets = { 153, 179, 204, 230, 256 };
  private Image heading;
  private Image pointer;
  private Image labelAOn;
  private Image labelCOn;
  private Image labelOff;
  private Image toggleOnA;
  private Image toggleOffA;
  private Image toggleOnB;
  private Image toggleOffB;
  private CyclicCounter cursor = new CyclicCounter(rowOffsets.length, 0);

  OptionsScreen() {
    labelAOn = GameScreen.loadImage(101, 41, 106, 173, 116, 99, 1802, 168, 20, 217);
    labelCOn = GameScreen.loadImage(393, 41, 106, 173, 116, 99, 1755, 92, 162, 155);
    labelOff = GameScreen.loadImage(350, 41, 106, 173, 116, 99, 1824, 68, 135, 229);
    toggleOnA = GameScreen.loadImage(805, 41, 106, 173, 116, 99, 1478, 248, 187, 109);
    toggleOffA = GameScreen.loadImage(890, 41, 106, 173, 116, 99, 1919, 255, 57, 238);
    toggleOnB = GameScreen.loadImage(370, 41, 106, 173, 116, 99, 1972, 168, 64, 198);
    toggleOffB = GameScreen.loadImage(729, 41, 106, 173, 116, 99, 1995, 14, 82, 207);
    heading = GameScreen.loadImage(446, 41, 106, 173, 116, 99, 41773, 229, 15, 12);
    pointer = GameScreen.loadImage(6, 41, 106, 173, 116, 99, 1273, 150, 205, 58);
  }

  protected final Screen nextScreen() {
    if (!cursor.advance()) {
      if (GameScreen.instance.input.released) {
        // Settings are saved before leaving, so any toggles made on this screen persist.
        GameScreen.saveSettings();
        return new LoadingScreen2(2);
      }
      return this;
    }
    // Toggles flip the shared static flags at once. A changed hardMode affects only objects built
    // afterwards, such as Scenery and MenuImages, which choose their images in their constructors.
    switch (cursor.position) {
      case 0:
        GameScreen.hardMode = !GameScreen.hardMode; break;
      case 1:
        GameScreen.musicOn = !GameScreen.musicOn; break;
      case 2:
        GameScreen.sfxOn = !GameScreen.sfxOn; break;
      case 3:
        GameScreen.vibrateOn = !GameScreen.vibrateOn; break;
      case 4:
        GameScreen.saveSettings();
        return new LoadingScreen2(2);
    }
    return this;
  }

  public final void paint(Graphics g) {
    // Example: a heading 200 by 180 gives x 20 and y 70, centring it on the 240 by 320 screen.
    int x = (240 - heading.getWidth()) >> 1;
    int y = (320 - heading.getHeight()) >> 1;
    g.drawImage(heading, x, y, Graphics.LEFT|Graphics.TOP);
    // The pointer's right edge sits 22 pixels left of the heading's right edge. With position 2
    // and y 70, pointerY is 70 + 204 = 274.
    int pointerX = x + heading.getWidth() - 22;
    int pointerY = y + rowOffsets[cursor.position];
    g.drawImage(pointer, pointerX, pointerY, Graphics.RIGHT|Graphics.TOP);
    // The on and off images carry their own one to five pixel nudges so they line up; labelOff is
    // shared by the sound and vibrate rows.
    if (GameScreen.hardMode) {
      // Right anchoring makes the state images of different widths end at about the same column.
      g.drawImage(toggleOnA, x + 120, y + 150, Graphics.RIGHT|Graphics.TOP);
    } else {
      g.drawImage(toggleOffA, x + 120, y + 151, Graphics.RIGHT|Graphics.TOP);
    }
    if (GameScreen.musicOn) {
      g.drawImage(toggleOnB, x + 121, y + 177, Graphics.RIGHT|Graphics.TOP);
    } else {
      g.drawImage(toggleOffB, x + 121, y + 176, Graphics.RIGHT|Graphics.TOP);
    }
    if (GameScreen.sfxOn) {
      g.drawImage(labelAOn, x + 122, y + 204, Graphics.RIGHT|Graphics.TOP);
    } else {
      g.drawImage(labelOff, x + 122, y + 201, Graphics.RIGHT|Graphics.TOP);
    }
    if (GameScreen.vibrateOn) {
      g.drawImage(labelCOn, x + 123, y + 232, Graphics.RIGHT|Graphics.TOP);
    } else {
      g.drawImage(labelOff, x + 122, y + 227, Graphics.RIGHT|Graphics.TOP);
    }
    super.paint(g);
  }
}
