package Freedom;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameApp extends MIDlet {

  static Display display;
  private GameScreen game = new GameScreen(this);

  public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    display.setCurrent(null);
    display = null;
  }

  protected void pauseApp() {
    game.hidden = true;
  }

  protected void startApp() {
    display = Display.getDisplay(this);
    // A resume after pauseApp only clears the flag; settings are loaded on the first start alone.
    // The flag is read before setCurrent, whose showNotify clears it.
    boolean resumed = game.hidden;
    display.setCurrent(game);
    if (resumed) {
      game.hidden = false;
    } else {
      game.loadSettings();
    }
  }
}
