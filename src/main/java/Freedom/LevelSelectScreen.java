/*
 * Shows one of eight level pictures, index 0 to 7, centred on black. Up and down build a
 * neighbouring LevelSelectScreen, clamped to that range, and fire stops the music and moves to
 * LoadingScreen2(1). One looping MIDI player is handed from each screen to the next, so the music
 * carries across moves.
 */
package Freedom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;

final class LevelSelectScreen extends ScreenBase {
  private Image image;
  private int index;
  private Player player;

  LevelSelectScreen(int i, Player p) {
    index = i;
    // Only indexes 0 to 7 load an image.
    switch (index) {
      case 0:
        image = GameScreen.loadImage(762, 41, 106, 173, 116, 99, 116649, 177, 239, 81);
        break;
      case 1:
        image = GameScreen.loadImage(410, 41, 106, 173, 116, 99, 113797, 94, 245, 227);
        break;
      case 2:
        image = GameScreen.loadImage(359, 41, 106, 173, 116, 99, 90925, 148, 162, 80);
        break;
      case 3:
        image = GameScreen.loadImage(624, 41, 106, 173, 116, 99, 97709, 30, 161, 16);
        break;
      case 4:
        image = GameScreen.loadImage(483, 41, 106, 173, 116, 99, 103566, 11, 78, 26);
        break;
      case 5:
        image = GameScreen.loadImage(595, 41, 106, 173, 116, 99, 114411, 191, 112, 115);
        break;
      case 6:
        image = GameScreen.loadImage(602, 41, 106, 173, 116, 99, 105027, 239, 89, 32);
        break;
      case 7:
        image = GameScreen.loadImage(291, 41, 106, 173, 116, 99, 142852, 235, 137, 176);
        break;
    }
    player = p;
    // A player passed in from the previous selection screen is reused, so the music goes on
    // without restarting. A looping MIDI player is created and started only when none is passed.
    if (player == null) {
      player = GameScreen.createMidi(591, 36, 76, 105, 112, 64, 7162, 64, 144, 64);
      if (player != null) {
        player.setLoopCount(-1);
      }
      GameScreen.playMusic(player);
    }
  }

  protected final Screen nextScreen() {
    int i = index;
    // Only one of up, down and fire is acted on per call, checked in that order.
    if ((GameScreen.instance.input.pressedKeys & GameCanvas.UP_PRESSED) != 0) {
      i--;
    } else if ((GameScreen.instance.input.pressedKeys & GameCanvas.DOWN_PRESSED) != 0) {
      i++;
    } else if ((GameScreen.instance.input.pressedKeys & GameCanvas.FIRE_PRESSED) != 0) {
      // The music is closed before leaving, because LoadingScreen2 is not given the player.
      GameScreen.closePlayer(player);
      player = null;
      return new LoadingScreen2(1);
    }
    // Example: index 0 with up gives -1, which clamps to 0. That equals index, so this screen is
    // returned and no new screen or fade starts.
    if (i < 0) i = 0;
    if (i > 7) i = 7;
    if (i != index) {
      // The new screen takes over the same player, so the music keeps looping.
      return new LevelSelectScreen(i, player);
    } else {
      return this;
    }
  }

  public final void paint(Graphics g) {
    g.setColor(0x00000000);
    g.fillRect(0, 0, 240, 320);
    g.drawImage(image, 120, 160, Graphics.HCENTER|Graphics.VCENTER);
    super.paint(g);
  }
}
