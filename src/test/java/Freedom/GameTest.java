package Freedom;

import static Freedom.Host.*;
import static org.junit.Assert.*;

import org.junit.After;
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

  @After
  public void letTheLoopGo() {
    releaseLoop();
  }

  private static Object assets() {
    return get(cls("GameAssets"), "instance");
  }

  private static boolean hardMode() {
    return (Boolean) get(cls("GameScreen"), "hardMode");
  }

  private static int fixed(int i) {
    return i << 12;
  }

  /** Play chosen from the menu, loaded and on its first frame. */
  private static Object play() throws Exception {
    holdLoop();
    Object play = press(make("LoadingScreen2", 0), FIRE);
    assertEquals("PlayScene", name(play));
    return play;
  }

  private static Object liveRunner(Object lane) {
    for (Object r : (Object[]) get(lane, "items")) {
      if (r != null && (Boolean) get(r, "alive") && !(Boolean) get(r, "dead") && !(Boolean) get(r, "scored")) return r;
    }
    return null;
  }

  private static Object untilRunner(Object play) {
    Object lane = null;
    for (int i = 0; i < 3000 && (lane == null || liveRunner(lane) == null); i++) {
      play = tick(play);
      lane = get(assets(), "screen");
    }
    assertNotNull("a carrier brings a runner", liveRunner(lane));
    return play;
  }

  /** Moves the newest shot where the next frame's step lands it on (x, y). */
  private static void aimShot(int x, int y, int accelX, int accelY) {
    Object shot = get(get(assets(), "state"), "activeHead");
    set(shot, "accelX", accelX);
    set(shot, "accelY", accelY);
    set(shot, "velX", fixed(x) - accelX);
    set(shot, "velY", fixed(y) - accelY - fixed(2));
  }

  @Test
  public void j03_playLoadsScriptsShootsAndAdvancesStages() throws Exception {
    holdLoop();
    Object play = make("PlayScene");
    call(play, "init");
    assertEquals("the splash bar is full once loaded", 0xFF0000, colourAt(120, 305));
    assertEquals(0, get(cls("GameScreen"), "retryCount"));
    play = tick(play);
    assertEquals("a full ammo bar", 0xA5A5FF, colourAt(40, 21));
    Object field = get(assets(), "state");

    // right aims, fire launches a shot from the pool
    Object aim = get(field, "animator");
    short frame = (Short) get(aim, "frame");
    keyDown(RIGHT);
    play = ticks(play, 4);
    keyUp(RIGHT);
    assertTrue((Short) get(aim, "frame") > frame);
    play = tap(play, FIRE);
    assertTrue((Integer) call(field, "countFree") < fixed(1));

    // a shot that meets a runner costs it a life; the last one kills it and scores
    play = untilRunner(play);
    Object runner = liveRunner(get(assets(), "screen"));
    int lives = (Integer) get(runner, "lives");
    int score = (Integer) get(assets(), "timer");
    for (int i = 0; i < lives && !(Boolean) get(runner, "dead"); i++) {
      play = tap(play, FIRE);
      aimShot((Integer) get(runner, "drawX"), (Integer) get(runner, "drawY") + 12, 0, fixed(-12));
      play = tick(play);
      if (i == 0) assertEquals(lives - 1, get(runner, "lives"));
    }
    assertTrue((Boolean) get(runner, "dead"));
    assertEquals(score + 1, get(assets(), "timer"));

    // a throw that a shot deflects kills the runner it comes near
    play = untilRunner(play);
    runner = liveRunner(get(assets(), "screen"));
    Object hand = get(play, "leftHand");
    call(hand, "fire", false);
    play = tap(play, FIRE);
    Object body = get(hand, "activeHead");
    int hx = (Integer) get(body, "posX"), hy = (Integer) get(body, "posY");
    int rx = (Integer) get(runner, "drawX"), ry = (Integer) get(runner, "drawY");
    aimShot(hx, hy, fixed(rx - hx) / 8, fixed(ry - hy - 18) / 8 - fixed(2));
    score = (Integer) get(assets(), "timer");
    for (int i = 0; i < 20 && !(Boolean) get(runner, "dead"); i++) play = tick(play);
    assertTrue((Boolean) get(runner, "dead"));
    assertTrue((Integer) get(assets(), "timer") > score);

    // the script runs on to the next stage
    for (int i = 0; i < 6000 && (Integer) get(assets(), "currentIndex") == 0; i++) play = tick(play);
    assertEquals(1, get(assets(), "currentIndex"));
    play = tick(play);
    int[] banner = hardMode() ? new int[] {648, 41, 106, 173, 116, 99, 3942, 168, 160, 172}
        : new int[] {2648, 41, 106, 173, 116, 99, 788, 86, 208, 3};
    assertEquals("the stage banner", colourOf(banner), colourAt(120, 160));
  }
}
