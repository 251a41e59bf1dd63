/*
 * Drives the single game started once in @BeforeClass, and its static state carries from test to
 * test. Between tests, @After hands the frame loop back. savedFlags carries what t06 wrote across
 * t20's exit to the relaunch that t21 checks. A screen is recognised by comparing one pixel of the
 * back buffer with the top-left pixel of an image loaded with a given argument list. Reflection
 * reaches game fields by name, so renaming a field in the game breaks these tests at run time, not
 * at compile time.
 */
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
  /**
   * Argument lists for GameScreen.loadImage: colourOf loads that image and returns its top-left
   * pixel. A match at the sampled point shows which screen is up.
   */
  static final int[] LOADING = {168, 41, 106, 173, 116, 99, 6031, 216, 75, 230};
  static final int[] LOADING_2 = {900, 41, 106, 173, 116, 99, 105386, 5, 203, 5};
  static final int[] MENU = {190, 41, 106, 173, 116, 99, 59401, 241, 239, 243};
  static final int[] MENU_MARKER = {842, 41, 106, 173, 116, 99, 1576, 201, 34, 120};
  /**
   * Top y of each of the six menu entries; waitForMarker samples 10 pixels below one of them, at x
   * 217.
   */
  static final int[] MENU_ROWS = {131, 160, 188, 218, 246, 275};

  @BeforeClass
  public static void startGame() throws Exception {
    // Host.start returns at once if the emulator already runs, so ResourcesTest and this class
    // share one emulator in a JVM.
    start();
  }

  /** Waits for the colour with the screen's fade settled, so that the screen takes keys. */
  private static void waitForColour(int x, int y, int rgb) throws InterruptedException {
    // Polled every 20 ms for up to 10 s. The fade is read afresh each poll from
    // GameScreen.instance, so it follows the fade of whichever screen is showing.
    waitFor(() -> colourAt(x, y) == rgb && (Integer) get(get(game(), "fade"), "fadeStep") == 0, 10000);
  }

  private static void waitForMarker(int row) throws InterruptedException {
    // row must be 0 to 5, as it indexes MENU_ROWS.
    waitForColour(217, MENU_ROWS[row] + 10, colourOf(MENU_MARKER));
  }

  @Test
  public void t01_startShowsLoadingScreensThenMenu() throws Exception {
    // Host.start pointed user.home at a new temporary directory, so no settings record exists and
    // firstLaunch is true.
    waitForColour(120, 160, colourOf(LOADING));
    assertTrue("no settings stored yet", (Boolean) get(cls("GameScreen"), "firstLaunch"));
    // Host.press taps the key and sleeps 300 ms, so the live loop sees the tap in one frame before
    // the next colour wait.
    press(FIRE);
    waitForColour(120, 160, colourOf(LOADING_2));
    press(FIRE);
    waitForColour(120, 60, colourOf(MENU));
    waitForMarker(0);
  }

  @Test
  public void t02_menuMarkerMovesAndWraps() throws Exception {
    // Up from entry 0 wraps to entry 5, and down from 5 wraps back to 0. Right and left step like
    // down and up.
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
    // Runs after every test. releaseLoop only touches the game when a hold is active, so tests
    // that never held the loop are unaffected.
    releaseLoop();
  }

  private static Object assets() {
    // Null once play has been quit, as t05 checks.
    return get(cls("GameAssets"), "instance");
  }

  private static boolean hardMode() {
    return (Boolean) get(cls("GameScreen"), "hardMode");
  }

  private static int fixed(int i) {
    // Whole pixels to fixed point with 12 fraction bits: fixed(1) = 4096, fixed(-12) = -49152.
    return i << 12;
  }

  /** Play chosen from the menu, loaded and on its first frame. */
  private static Object play() throws Exception {
    // The hold must come first, or the live loop would step screens alongside the test's own
    // ticks. Entry 0 of a fresh menu leads to play.
    holdLoop();
    Object play = press(make("LoadingScreen2", 0), FIRE);
    assertEquals("PlayScene", name(play));
    return play;
  }

  private static Object liveRunner(Object lane) {
    for (Object r : (Object[]) get(lane, "items")) {
      // Null slots in the lane are skipped. A runner that is dead or has scored is not live even
      // while alive is set.
      if (r != null && (Boolean) get(r, "alive") && !(Boolean) get(r, "dead") && !(Boolean) get(r, "scored")) return r;
    }
    return null;
  }

  private static Object untilRunner(Object play) {
    Object lane = null;
    // The lane is read again every frame, since it is null until a carrier arrives. The 3000-frame
    // budget bounds the wait before the assertion fails.
    for (int i = 0; i < 3000 && (lane == null || liveRunner(lane) == null); i++) {
      play = tick(play);
      lane = get(assets(), "activeLane");
    }
    assertNotNull("a carrier brings a runner", liveRunner(lane));
    return play;
  }

  /** Moves the newest shot where the next frame's step lands it on (x, y). */
  private static void aimShot(int x, int y, int velX, int velY) {
    // Example: x 100, y 50, velY fixed(-12) gives posX fixed(100) and posY fixed(50) + fixed(12) -
    // fixed(2) = fixed(60).
    Object shot = get(get(assets(), "playfield"), "activeHead");
    set(shot, "velX", velX);
    set(shot, "velY", velY);
    set(shot, "posX", fixed(x) - velX);
    set(shot, "posY", fixed(y) - velY - fixed(2));
  }

  @Test
  public void t03_playLoadsScriptsShootsAndAdvancesStages() throws Exception {
    // PlayScene is made directly and init loads it before the first frame. A retryCount of 0 means
    // no resource byte failed the stream check while loading.
    holdLoop();
    Object play = make("PlayScene");
    call(play, "init");
    assertEquals("the splash bar is full once loaded", 0xFF0000, colourAt(120, 305));
    assertEquals(0, get(cls("GameScreen"), "retryCount"));
    play = tick(play);
    assertEquals("a full ammo bar", 0xA5A5FF, colourAt(40, 21));
    Object field = get(assets(), "playfield");

    // right aims, fire launches a shot from the pool
    Object aim = get(field, "animator");
    // Holding right for four frames must move the aiming animation forward from this frame.
    short frame = (Short) get(aim, "frame");
    keyDown(RIGHT);
    play = ticks(play, 4);
    keyUp(RIGHT);
    assertTrue((Short) get(aim, "frame") > frame);
    play = tap(play, FIRE);
    // t12 shows countFree returns fixed(1) with every shot pooled, so any value below that means a
    // shot has left the pool.
    assertTrue((Integer) call(field, "countFree") < fixed(1));

    // a shot that meets a runner costs it a life; the last one kills it and scores
    play = untilRunner(play);
    Object runner = liveRunner(get(assets(), "activeLane"));
    int lives = (Integer) get(runner, "lives");
    int score = (Integer) get(assets(), "score");
    // Each turn launches a fresh shot and places it 12 pixels below the runner, moving up 12
    // pixels per frame, so the following tick hits. The loop stops at most after the runner's
    // starting lives. Only the first turn checks that exactly one life went.
    for (int i = 0; i < lives && !(Boolean) get(runner, "dead"); i++) {
      play = tap(play, FIRE);
      aimShot((Integer) get(runner, "drawX"), (Integer) get(runner, "drawY") + 12, 0, fixed(-12));
      play = tick(play);
      if (i == 0) assertEquals(lives - 1, get(runner, "lives"));
    }
    assertTrue((Boolean) get(runner, "dead"));
    assertEquals(score + 1, get(assets(), "score"));

    // a throw that a shot deflects kills the runner it comes near
    play = untilRunner(play);
    runner = liveRunner(get(assets(), "activeLane"));
    // The hand's throw starts first. Then the newest shot is set to cover the gap to 18 pixels
    // above the runner in eight steps. Example: a gap of 40 pixels gives velX = fixed(40) / 8 =
    // 20480, or 5 pixels a frame.
    Object hand = get(play, "leftHand");
    call(hand, "fire", false);
    play = tap(play, FIRE);
    Object body = get(hand, "activeHead");
    int hx = (Integer) get(body, "posX"), hy = (Integer) get(body, "posY");
    int rx = (Integer) get(runner, "drawX"), ry = (Integer) get(runner, "drawY");
    aimShot(hx, hy, fixed(rx - hx) / 8, fixed(ry - hy - 18) / 8 - fixed(2));
    score = (Integer) get(assets(), "score");
    for (int i = 0; i < 20 && !(Boolean) get(runner, "dead"); i++) play = tick(play);
    assertTrue((Boolean) get(runner, "dead"));
    assertTrue((Integer) get(assets(), "score") > score);

    // the script runs on to the next stage
    for (int i = 0; i < 6000 && (Integer) get(assets(), "stageIndex") == 0; i++) play = tick(play);
    assertEquals(1, get(assets(), "stageIndex"));
    play = tick(play);
    int[] banner = hardMode() ? new int[] {648, 41, 106, 173, 116, 99, 3942, 168, 160, 172}
        : new int[] {2648, 41, 106, 173, 116, 99, 788, 86, 208, 3};
    assertEquals("the stage banner", colourOf(banner), colourAt(120, 160));
  }

  private static Object untilLeft(Object screen, String from) {
    // At most 100 frames. The screen returned may still be `from` if it never handed over.
    for (int i = 0; i < 100 && name(screen).equals(from); i++) screen = tick(screen);
    return screen;
  }

  private static void assertMenuAt(int entry, Object screen) {
    // The menu is LoadingScreen2, and its cursor position is the selected entry.
    assertEquals("LoadingScreen2", name(screen));
    assertEquals(entry, get(get(screen, "cursor"), "position"));
  }

  @Test
  public void t04_scriptEndWinsDamageLosesAndEndScreenReturnsToMenu() throws Exception {
    Object play = play();
    // Jumping to the second-last event with no delay brings the script's end within a few frames.
    // The overlay appearing marks the result.
    Object[] table = (Object[]) get(assets(), "levelTable");
    set(play, "eventIndex", table.length - 2);
    set(play, "eventDelay", 0);
    for (int i = 0; i < 20 && get(play, "overlay") == null; i++) play = tick(play);
    assertTrue((Boolean) get(play, "isVictory"));
    int[] victory = hardMode() ? new int[] {374, 41, 106, 173, 116, 99, 16094, 163, 201, 109}
        : new int[] {2374, 41, 106, 173, 116, 99, 4289, 0, 22, 203};
    assertEquals(colourOf(victory), colourAt(120, 160));
    // Eight frames after leaving play let the end screen's fade settle before its colour is read.
    // Fire there returns to the menu at entry 0.
    Object end = ticks(untilLeft(play, "PlayScene"), 8);
    assertEquals("TitleScene", name(end));
    assertEquals(colourOf(718, 41, 106, 173, 116, 99, 105129, 15, 172, 255), colourAt(120, 160));
    assertMenuAt(0, press(end, FIRE));

    play = play();
    set(assets(), "damage", get(cls("GameAssets"), "maxDamage"));
    // Damage at the maximum ends the game as a loss on the very next frame.
    play = tick(play);
    assertFalse((Boolean) get(play, "isVictory"));
    int[] loss = hardMode() ? new int[] {962, 41, 106, 173, 116, 99, 39646, 204, 56, 254}
        : new int[] {2962, 41, 106, 173, 116, 99, 5144, 37, 215, 234};
    assertEquals(colourOf(loss), colourAt(120, 160));
    end = ticks(untilLeft(play, "PlayScene"), 8);
    assertEquals(colourOf(716, 41, 106, 173, 116, 99, 85593, 173, 125, 209), colourAt(120, 160));
    assertMenuAt(0, press(end, FIRE));
  }

  @Test
  public void t05_pauseCardResumesOrQuits() throws Exception {
    Object play = play();
    // The pause card is checked by the countdown: unchanged over five frames while the card is
    // open, lower five frames after the other soft key closes it.
    play = tap(play, SOFT1);
    assertNotNull("a soft key opens the pause card", get(play, "dialog"));
    int countdown = (Integer) get(assets(), "countdown");
    play = ticks(play, 5);
    assertEquals("paused", countdown, get(assets(), "countdown"));
    play = tap(play, SOFT2);
    assertNull("the soft key applies resume", get(play, "dialog"));
    play = ticks(play, 5);
    assertTrue((Integer) get(assets(), "countdown") < countdown);

    // Hiding the canvas for one frame and showing it again must leave the card open. Down moves
    // its cursor to row 1, and fire there quits to menu entry 0 and frees GameAssets.
    call(game(), "hideNotify");
    play = tick(play);
    call(game(), "showNotify");
    assertNotNull("hiding the canvas opens the card", get(play, "dialog"));
    play = tap(play, DOWN);
    assertEquals("PlayScene", name(play));
    assertEquals(1, get(get(get(play, "dialog"), "cursor"), "position"));
    Object menu = tap(tick(play), FIRE);
    assertMenuAt(0, menu);
    assertNull("quit frees the game", assets());
  }

  /**
   * Bits: sfx 1, music 2, vibrate 4, hard 8. It is static because JUnit makes a new GameTest
   * object for every test.
   */
  static int savedFlags;

  @Test
  public void t06_optionsFlipAndSave() throws Exception {
    holdLoop();
    // Menu entry 2 opens the options. Each of the first four rows flips its flag on fire without
    // leaving the screen.
    Object options = press(make("LoadingScreen2", 2), FIRE);
    assertEquals("OptionsScreen", name(options));
    Class<?> gs = cls("GameScreen");
    String[] flags = {"hardMode", "musicOn", "sfxOn", "vibrateOn"};
    boolean[] before = new boolean[4];
    for (int row = 0; row < 4; row++) {
      before[row] = (Boolean) get(gs, flags[row]);
      if (row > 0) options = press(options, DOWN);
      options = press(options, FIRE);
      assertEquals("OptionsScreen", name(options));
      assertEquals(flags[row], !before[row], get(gs, flags[row]));
    }
    // Down from row 3 and fire leave to the menu at entry 2, writing the flags as the last byte of
    // record 1. Example: sfx and hard on gives {0, 0, 0, 9}.
    Object menu = press(press(options, DOWN), FIRE);
    assertMenuAt(2, menu);
    savedFlags = ((Boolean) get(gs, "sfxOn") ? 1 : 0) | ((Boolean) get(gs, "musicOn") ? 2 : 0)
        | ((Boolean) get(gs, "vibrateOn") ? 4 : 0) | ((Boolean) get(gs, "hardMode") ? 8 : 0);
    javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore("freedomGame", false);
    assertArrayEquals(new byte[] {0, 0, 0, (byte) savedFlags}, store.getRecord(1));
    store.closeRecordStore();

    // The left soft key also leaves a fresh options screen for menu entry 2.
    options = ticks(make("OptionsScreen"), 8);
    assertMenuAt(2, untilLeft(tap(options, SOFT1), "OptionsScreen"));
  }

  @Test
  public void t07_galleryShowsEightPicturesOnOnePlayer() throws Exception {
    holdLoop();
    // Eight ticks settle the fade before the first picture's colour is sampled. Host.press returns
    // the same object when no hand-over comes within ten frames, so assertSame shows a key that
    // was ignored.
    Object gallery = ticks(press(make("LoadingScreen2", 1), FIRE), 8);
    int first = colourAt(120, 160);
    assertEquals("LevelSelectScreen", name(gallery));
    Object player = get(gallery, "player");
    assertSame("up stops at the first", gallery, press(gallery, UP));
    for (int i = 1; i < 8; i++) {
      gallery = press(gallery, DOWN);
      assertEquals(i, get(gallery, "index"));
      assertSame(player, get(gallery, "player"));
    }
    assertNotEquals(first, colourAt(120, 160));
    assertSame("down stops at the last", gallery, press(gallery, DOWN));
    assertMenuAt(1, press(gallery, FIRE));
  }

  @Test
  public void t08_helpPagesClampAndReturn() throws Exception {
    holdLoop();
    // Help is entry 3. Its page is clamped to 0 through 2 at both ends, and fire returns to entry
    // 3.
    Object help = press(make("LoadingScreen2", 3), FIRE);
    assertEquals("IntroScreen", name(help));
    assertSame(help, press(help, UP));
    help = press(press(help, DOWN), DOWN);
    assertEquals((byte) 2, get(help, "page"));
    assertSame(help, press(help, DOWN));
    help = press(help, UP);
    assertEquals((byte) 1, get(help, "page"));
    assertMenuAt(3, press(help, FIRE));
  }

  @Test
  public void t09_aboutReturnsToMenu() throws Exception {
    holdLoop();
    // About is entry 4 and returns to entry 4 on fire.
    Object about = press(make("LoadingScreen2", 4), FIRE);
    assertEquals("TitleScreen", name(about));
    assertMenuAt(4, press(about, FIRE));
  }

  @Test
  public void t10_hostPauseHoldsTheLoopAndResumeKeepsSettings() throws Exception {
    org.microemu.MIDletAccess access = org.microemu.MIDletBridge.getMIDletAccess(midlet());
    Object input = get(game(), "input");
    Class<?> gs = cls("GameScreen");
    // The loop runs live here. released is set while paused: t11 shows one poll clears it, so
    // still being set after 300 ms proves no frame ran.
    access.pauseApp();
    Thread.sleep(700);
    set(input, "released", true);
    Thread.sleep(300);
    assertTrue("no frame runs while paused", (Boolean) get(input, "released"));
    boolean sfx = (Boolean) get(gs, "sfxOn");
    set(gs, "sfxOn", !sfx);
    access.startApp();
    Thread.sleep(700);
    assertFalse("frames run again", (Boolean) get(input, "released"));
    assertEquals("settings are not read again", !sfx, get(gs, "sfxOn"));
    assertEquals(1, gameThreads().size());
    set(gs, "sfxOn", sfx);
  }

  @Test
  public void t11_keyInputSeesEdgesAndSoftKeysOnce() throws Exception {
    // With the loop held, only these poll calls read the keys.
    holdLoop();
    Object input = get(game(), "input");
    keyDown(FIRE);
    call(input, "poll");
    // On the first poll, fire shows in pressedKeys as 256 and sets fired. Held into the next poll
    // it shows neither, as only a new press counts.
    assertEquals(256, get(input, "pressedKeys"));
    assertTrue((Boolean) get(input, "fired"));
    call(input, "poll");
    assertEquals("held, not pressed again", 0, get(input, "pressedKeys"));
    assertFalse((Boolean) get(input, "fired"));
    keyUp(FIRE);
    call(input, "poll");
    keyDown(UP);
    keyUp(UP);
    call(input, "poll");
    // Arrow keys never set released. A soft key sets it for exactly one poll.
    assertFalse("only soft keys release", (Boolean) get(input, "released"));
    keyDown(SOFT2);
    keyUp(SOFT2);
    call(input, "poll");
    assertTrue((Boolean) get(input, "released"));
    call(input, "poll");
    assertFalse("for one poll", (Boolean) get(input, "released"));
  }

  @Test
  public void t12_shotPoolHoldsEighteenAndFreesThemAgain() throws Exception {
    Object play = play();
    Object field = get(assets(), "playfield");
    // Thirty frames of held fire empty the pool. The activeHead chain then counts 18 shots, and 40
    // more frames return them all.
    keyDown(FIRE);
    play = ticks(play, 30);
    keyUp(FIRE);
    assertEquals("every shot is out", 0, call(field, "countFree"));
    int out = 0;
    for (Object p = get(field, "activeHead"); p != null; p = get(p, "next")) out++;
    assertEquals(18, out);
    play = ticks(play, 40);
    assertEquals("all back in the pool", fixed(1), call(field, "countFree"));
  }

  @Test
  public void t13_throwersAndCarriersHaveFourEach() throws Exception {
    play();
    // play() only makes GameAssets live. launched counts accepted launches: four throws and four
    // spawns are accepted, and the fifth of each is not.
    int launches = (Integer) get(assets(), "launched");
    Object thrower = make("Shooter", false, true);
    for (int i = 0; i < 5; i++) call(thrower, "fire", i == 0);
    assertEquals("a fifth throw is dropped", launches + 4, get(assets(), "launched"));
    Object carrier = make("Track", true);
    for (int i = 0; i < 4; i++) assertNotNull(call(carrier, "spawn", true, true, false));
    assertNull(call(carrier, "spawn", true, true, false));
    assertEquals(launches + 8, get(assets(), "launched"));

    // a carrier kept moving bobs on, its phase never leaving the range sin can convert
    Object mover = make("Track", false);
    // After 100000 updates, screenY stays between 22 and 30.
    call(mover, "start", true);
    for (int i = 0; i < 100000; i++) call(mover, "update");
    int y = (Integer) get(mover, "screenY");
    assertTrue(y >= 22 && y <= 30);
  }

  @Test
  public void t20_exitEndsTheLoopAndDestroysTheMidlet() throws Exception {
    // Back on the live loop, the menu marker at entry 0 is waited for again. Up wraps to entry 5,
    // whose fire ends the game.
    waitForMarker(0);
    press(UP);
    waitForMarker(5);
    press(FIRE);
    waitFor(() -> game() == null, 10000);
    // Once GameScreen.instance is null, GameApp.display is cleared and the thread ending in Game
    // has stopped.
    assertNull(get(cls("GameApp"), "display"));
    waitFor(() -> gameThreads().isEmpty(), 5000);
  }

  @Test
  public void t21_nextStartReadsTheSavedSettings() throws Exception {
    // restart loads the classes anew, so statics start fresh. firstLaunch turns false once the
    // record t06 wrote is read. Each flag must then match its bit in savedFlags.
    restart();
    Class<?> gs = cls("GameScreen");
    waitFor(() -> !(Boolean) get(gs, "firstLaunch"), 5000);
    assertEquals((savedFlags & 8) != 0, get(gs, "hardMode"));
    assertEquals((savedFlags & 1) != 0, get(gs, "sfxOn"));
    assertEquals((savedFlags & 2) != 0, get(gs, "musicOn"));
    assertEquals((savedFlags & 4) != 0, get(gs, "vibrateOn"));
  }
}
