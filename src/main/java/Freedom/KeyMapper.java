package Freedom;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Turns the device's soft keys into the codes KeyInput listens for: left soft key -201, right soft
 * key -202. The soft keys have no game action, so they arrive as the device's own codes, -6 and -7
 * on most MIDP phones and on MicroEmulator; every other code is handed back unchanged.
 */
final class KeyMapper {
  KeyMapper(GameCanvas c) {
  }

  final int map(int keyCode) {
    switch (keyCode) {
      case -6:
        return -201;
      case -7:
        return -202;
      default:
        return keyCode;
    }
  }
}
