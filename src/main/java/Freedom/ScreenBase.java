/*
 * Wraps every screen change in a fade. A new screen starts fading out on construction. While the
 * fade is idle, nextScreen picks a successor, and a change starts a fade in. Once that fade is
 * done, update starts a fade out and hands over the successor.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;

abstract class ScreenBase implements Screen {
  private Screen current;

  ScreenBase() {
    GameScreen.instance.fade.startFadeOut();
    current = this;
  }

  protected abstract Screen nextScreen();

  public final Screen update() {
    FadeTransition fs = GameScreen.instance.fade;
    if (fs.isFadeInDone()) {
      fs.startFadeOut();
      // A PlayScene is initialised only at handover, after its fade in has finished.
      if ((current != null) && (current.getClass() == PlayScene.class)) {
        ((PlayScene)current).init();
      }
      return current;
    } else if (fs.isIdle()) {
      current = nextScreen();
      if (current != this) {
        fs.startFadeIn();
      }
    }
    fs.tick();
    return this;
  }

  public void paint(Graphics g) {
    GameScreen.instance.fade.render(g);
  }
}
