/*
 * Turns canvas key states into per-poll edges. poll reports keys only when they go from none held
 * to some held. It passes a release flagged by onKey into released for exactly one poll. onKey
 * does nothing until init has run.
 */
package Freedom;

import javax.microedition.lcdui.game.GameCanvas;

final class KeyInput {
  int keyState;
  int pressedKeys;
  boolean released;
  boolean fired;
  private boolean pendingRelease;
  private KeyMapper keyMapper;

  final void init(GameCanvas c) {
    keyMapper = new KeyMapper(c);
  }

  final void poll() {
    released = pendingRelease;
    pendingRelease = false;
    int lastState = keyState;
    keyState = GameScreen.instance.getKeyStates();
    // For example, states 0 then FIRE give FIRE. States FIRE then FIRE|UP give 0, because a key
    // still held blocks new presses.
    pressedKeys = (lastState == 0 && keyState != 0)
        ? keyState
        : 0;

    fired = (pressedKeys & GameCanvas.FIRE_PRESSED) != 0;
  }

  final void onKey(int keyCode) {
    if (keyMapper == null) return;

    int raw = keyMapper.map(keyCode);
    switch (raw) {
      case -202:
      case -201:
        pendingRelease = true;
        break;
    }
  }
}
