/*
 * Runs a two-step intro. Mode 0 shows one picture and on fire goes to mode 1, and any other mode
 * goes to LoadingScreen2(0) on fire. On first launch, building mode 1 measures heap use and sets
 * GameScreen.hardMode.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class LoadingScreen extends ScreenBase {
  private Image image;
  private int mode;

  LoadingScreen(int mode) {
    this.mode = mode;
    image = (mode == 0)
        ? GameScreen.loadImage(168, 41, 106, 173, 116, 99, 6031, 216, 75, 230)
        : GameScreen.loadImage(900, 41, 106, 173, 116, 99, 105386, 5, 203, 5);
    if (GameScreen.firstLaunch && (mode == 1)) {
      // On first launch the mode is chosen from the share of heap in use.
      Runtime rt = Runtime.getRuntime();
      // Collecting garbage first makes freeMemory reflect live data.
      rt.gc();
      long total = Math.max(rt.totalMemory(), 1L);
      // The max guards keep both values at least 1, so the division below never divides by zero.
      long used = Math.max(total - Math.max(rt.freeMemory(), 1L), 1L);
      // Example: total 1000 and free 900 give used 100, and 1000/100 = 10 > 5 sets hardMode. Free
      // 700 gives 3, which clears it.
      GameScreen.hardMode = (total / used > 5L);
    }
  }

  protected final Screen nextScreen() {
    if (GameScreen.instance.input.fired) {
      if (mode == 0) {
        return new LoadingScreen(1);
      } else {
        return new LoadingScreen2(0);
      }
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
