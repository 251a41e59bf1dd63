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
    display.setCurrent(game);
    // A resume after pauseApp only clears the flag; settings are loaded on the first start alone.
    if (game.hidden) {
      game.hidden = false;
    } else {
      game.loadSettings();
    }
  }
}
