package Freedom;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the game in MicroEmulator inside the test JVM, as the README's start does, and reaches the
 * game's own classes, which the emulator's class loader holds, by reflection.
 */
final class Host {
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;
  private static boolean started;
  private static MIDlet midlet;

  /** Starts the emulator once, with an empty record store, and waits for the game's frame loop. */
  static synchronized void start() throws Exception {
    if (started) return;
    File home = Files.createTempDirectory("freedom-home").toFile();
    System.setProperty("user.home", home.getPath());
    org.microemu.app.Main.main(new String[] {"--device", "freedom/device.xml", "Freedom.GameApp"});
    waitFor(() -> (midlet = MIDletBridge.getCurrentMIDlet()) != null
        && midlet.getClass().getName().equals("Freedom.GameApp") && game() != null, 20000);
    started = true;
  }

  static MIDlet midlet() {
    return midlet;
  }

  /** Starts a fresh copy of the game, with classes loaded anew, as a second launch on the phone. */
  static void restart() throws Exception {
    Object common = get(MIDletBridge.class, "emulator");
    Method init = common.getClass().getMethod("initMIDlet", java.util.List.class);
    MIDlet old = midlet;
    init.invoke(common, new java.util.ArrayList<>(java.util.Arrays.asList("Freedom.GameApp")));
    waitFor(() -> (midlet = MIDletBridge.getCurrentMIDlet()) != old && midlet != null
        && midlet.getClass().getName().equals("Freedom.GameApp") && game() != null, 20000);
  }

  static Class<?> cls(String name) {
    try {
      return Class.forName("Freedom." + name, true, midlet.getClass().getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** GameScreen.instance of the running game; null once its loop has ended. */
  static Object game() {
    return midlet == null ? null : get(cls("GameScreen"), "instance");
  }

  private static Field field(Class<?> c, String name) throws NoSuchFieldException {
    for (; c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** A field of an object, or a static field when target is a Class. */
  static Object get(Object target, String name) {
    try {
      if (target instanceof Class) return field((Class<?>) target, name).get(null);
      return field(target.getClass(), name).get(target);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  static void set(Object target, String name, Object value) {
    try {
      if (target instanceof Class) field((Class<?>) target, name).set(null, value);
      else field(target.getClass(), name).set(target, value);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** Calls the method with that name and argument count, on an object or a Class for static ones. */
  static Object call(Object target, String name, Object... args) {
    Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
    for (; c != null; c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) {
        if (m.getName().equals(name) && m.getParameterCount() == args.length) {
          try {
            m.setAccessible(true);
            return m.invoke(target instanceof Class ? null : target, args);
          } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
          } catch (IllegalAccessException e) {
            throw new AssertionError(e);
          }
        }
      }
    }
    throw new AssertionError("no method " + name);
  }

  /** A new object of a game class, through its constructor with that argument count. */
  static Object make(String className, Object... args) {
    for (Constructor<?> k : cls(className).getDeclaredConstructors()) {
      if (k.getParameterCount() == args.length) {
        try {
          k.setAccessible(true);
          return k.newInstance(args);
        } catch (java.lang.reflect.InvocationTargetException e) {
          throw new RuntimeException(e.getCause());
        } catch (Exception e) {
          throw new AssertionError(e);
        }
      }
    }
    throw new AssertionError("no constructor of " + className);
  }

  static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(20);
    }
  }

  private static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
  }

  /** Presses a key through the emulator's display, as the phone's keypad does. */
  static void keyDown(int keyCode) {
    display().keyPressed(keyCode);
  }

  static void keyUp(int keyCode) {
    display().keyReleased(keyCode);
  }

  /** A short tap: the canvas latches it, so the running loop sees it in exactly one frame. */
  static void press(int keyCode) throws InterruptedException {
    keyDown(keyCode);
    keyUp(keyCode);
    Thread.sleep(300);
  }

  /** The RGB at (x, y) of the 240x320 playfield in the canvas's back buffer. */
  static int colourAt(int x, int y) {
    Object g = game();
    return pixel((Image) get(g, "offscreenBuffer"), x + (Integer) get(g, "offsetX"), y + (Integer) get(g, "offsetY"));
  }

  private static int pixel(Image image, int x, int y) {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    return rgb[0] & 0xFFFFFF;
  }

  /** The flat colour of a placeholder, loaded through the game's own GameScreen.loadImage. */
  static int colourOf(int... loadImageArgs) {
    Object[] args = new Object[loadImageArgs.length];
    for (int i = 0; i < args.length; i++) args[i] = loadImageArgs[i];
    return pixel((Image) call(cls("GameScreen"), "loadImage", args), 0, 0);
  }

  /** The live frame loops: the emulator renames the game's "Game" thread MIDletThread-Game. */
  static java.util.List<Thread> gameThreads() {
    java.util.List<Thread> loops = new java.util.ArrayList<>();
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getName().endsWith("Game") && t.isAlive()) loops.add(t);
    }
    return loops;
  }

  private static Thread loop;
  private static Object heldFade;

  /**
   * Holds the game's own frame loop where hideNotify holds it, and keeps it there while the flag is
   * cleared again, so that a test steps the screens alone and the game sees itself shown.
   */
  @SuppressWarnings({"deprecation", "removal"})
  static void holdLoop() throws InterruptedException {
    if (loop != null) return;
    set(game(), "hidden", true);
    Thread.sleep(700);
    java.util.List<Thread> loops = gameThreads();
    assertEquals(1, loops.size());
    loop = loops.get(0);
    loop.suspend();
    heldFade = get(game(), "fade");
    set(game(), "hidden", false);
  }

  @SuppressWarnings({"deprecation", "removal"})
  static void releaseLoop() {
    // The held screen gets its fade back, fading out as a newly shown screen's does.
    if (loop != null) {
      set(game(), "fade", heldFade);
      call(heldFade, "startFadeOut");
      loop.resume();
    }
    loop = null;
  }

  /** One frame as GameScreen.run makes it: poll and update until no hand-over, then paint. */
  static Object tick(Object screen) {
    Object game = game();
    Object current;
    do {
      current = screen;
      if (screen != null) {
        call(get(game, "input"), "poll");
        screen = call(current, "update");
      }
    } while (screen != current);
    if (current != null) {
      Graphics g = (Graphics) call(game, "graphics");
      g.translate((Integer) get(game, "offsetX") - g.getTranslateX(), (Integer) get(game, "offsetY") - g.getTranslateY());
      call(current, "paint", g);
    }
    return current;
  }

  static Object ticks(Object screen, int n) {
    for (int i = 0; i < n && screen != null; i++) screen = tick(screen);
    return screen;
  }

  /** Lets the screen's fade settle, presses the key for one frame, and steps until it hands over. */
  static Object press(Object screen, int keyCode) {
    screen = ticks(screen, 8);
    Object before = screen;
    screen = tap(screen, keyCode);
    for (int i = 0; i < 10 && screen == before; i++) screen = tick(screen);
    return screen;
  }

  /** One frame that sees a short tap of the key. */
  static Object tap(Object screen, int keyCode) {
    keyDown(keyCode);
    keyUp(keyCode);
    return tick(screen);
  }

  static String name(Object screen) {
    return screen == null ? null : screen.getClass().getSimpleName();
  }
}
