package Freedom;

import static Freedom.Host.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game's jobs, each through GameApp as MicroEmulator starts it. The tests run in name order on
 * one running game: the early ones drive its own frame loop with keys, the middle ones hold that
 * loop and step the screens as GameScreen.run does, and exit and the second launch come last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
  static final int[] LOADING = {168, 41, 106, 173, 116, 99, 6031, 216, 75, 230};
  static final int[] LOADING_2 = {900, 41, 106, 173, 116, 99, 105386, 5, 203, 5};
  static final int[] MENU = {190, 41, 106, 173, 116, 99, 59401, 241, 239, 243};
  static final int[] MENU_MARKER = {842, 41, 106, 173, 116, 99, 1576, 201, 34, 120};
  static final int[] MENU_ROWS = {131, 160, 188, 218, 246, 275};

  @BeforeClass
  public static void startGame() throws Exception {
    start();
  }

  private static void waitForColour(int x, int y, int rgb) throws InterruptedException {
    waitFor(() -> colourAt(x, y) == rgb, 10000);
  }

  private static void waitForMarker(int row) throws InterruptedException {
    waitForColour(217, MENU_ROWS[row] + 10, colourOf(MENU_MARKER));
  }

  @Test
  public void j01_startShowsLoadingScreensThenMenu() throws Exception {
    waitForColour(120, 160, colourOf(LOADING));
    press(FIRE);
    waitForColour(120, 160, colourOf(LOADING_2));
    press(FIRE);
    waitForColour(120, 60, colourOf(MENU));
    waitForMarker(0);
  }

  @Test
  public void j02_menuMarkerMovesAndWraps() throws Exception {
    press(UP);
    waitForMarker(5);
    press(DOWN);
    waitForMarker(0);
    press(RIGHT);
    waitForMarker(1);
    press(LEFT);
    waitForMarker(0);
  }
}
