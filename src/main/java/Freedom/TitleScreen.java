/*
 * Draws one centred image on black, then ScreenBase.paint overlays the fade. Fire moves on to
 * LoadingScreen2(4).
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TitleScreen extends ScreenBase {
  private Image image;

  TitleScreen() {
    image = GameScreen.loadImage(421, 41, 106, 173, 116, 99, 32127, 245, 99, 250);
  }

  protected final Screen nextScreen() {
    // fired is true only on the poll where keys first go down, so holding fire does not trigger
    // again.
    if (GameScreen.instance.input.fired) {
      return new LoadingScreen2(4);
    }
    return this;
  }

  public final void paint(Graphics g) {
    g.setColor(0x00000000);
    g.fillRect(0, 0, 240, 320);
    g.drawImage(image, 120, 160, Graphics.HCENTER|Graphics.VCENTER);
    super.paint(g);
  }
}
