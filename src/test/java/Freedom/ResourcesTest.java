/*
 * Finds every loader call in the main sources that has ten literal integer arguments. Images load
 * through GameScreen.loadImage. Sounds are decoded with javax.sound from streams built as the
 * sound loaders build them, since the test has no sound device. GameScreen.retryCount must stay 0
 * after every call. A second test loads every Image[] set in normal and hard mode.
 */
package Freedom;

import static org.junit.Assert.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Image;
import javax.sound.midi.MidiSystem;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every placeholder, read through the game's own loader calls in both graphics modes, decodes and
 * passes ResourceInputStream's check. The calls are taken from the sources, so none is missed.
 */
public class ResourcesTest {
  /**
   * A loader name, then exactly ten unsigned decimal integers in parentheses; group 2 is the list.
   * A call with a variable or negative argument is not matched, so it is not counted.
   */
  private static final Pattern CALL = Pattern.compile(
      "(loadImage|createMidi|createWav)\\s*\\(\\s*(\\d+(?:\\s*,\\s*\\d+){9})\\s*\\)");

  @BeforeClass
  public static void startHost() throws Exception {
    Host.start(); // the emulator's device decodes the images
  }

  @Test
  public void everyLoaderCallGetsItsPlaceholder() throws Exception {
    int images = 0, sounds = 0;
    GameScreen.retryCount = 0;
    // The path is relative, so the test must run from the project root.
    for (File f : new File("src/main/java/Freedom").listFiles()) {
      Matcher m = CALL.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
      while (m.find()) {
        String[] n = m.group(2).split("\\s*,\\s*");
        int[] a = new int[10];
        for (int i = 0; i < 10; i++) a[i] = Integer.parseInt(n[i]);
        String where = f.getName() + " " + m.group();
        if (m.group(1).equals("loadImage")) {
          assertNotNull(where, GameScreen.loadImage(a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9]));
          images++;
        } else {
          // createMidi and createWav open these streams; here they are decoded without a sound device
          InputStream in = m.group(1).equals("createMidi")
              ? new ResourceInputStream(a[0], 36, 76, 105, 112, 64, a[6], a[7], a[8], a[9])
              : new ResourceInputStream(a[0], a[1], 'b', 'v', 'm', 'b', a[6], a[7], a[8], a[9]);
          if (m.group(1).equals("createMidi")) {
            assertEquals(where, 1, MidiSystem.getSequence(in).getTracks().length);
          } else {
            AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
            // Argument 6 is the stream length. Less the 44-byte WAV header, it equals the frame
            // count only for one-byte frames; for example, 1044 gives 1000.
            assertEquals(where, a[6] - 44, audio.getFrameLength());
            // Reading to the end sends every byte through the check, so a bad byte anywhere shows
            // in retryCount.
            while (audio.read(new byte[4096]) > 0) {
              // read to the end, through the check
            }
          }
          sounds++;
        }
        // Checked after each call, so a failure message names the file and the call text.
        assertEquals(where, 0, GameScreen.retryCount);
      }
    }
    assertEquals(65, images);
    assertEquals(11, sounds);
  }

  @Test
  public void everyImageSetLoadsInBothModes() throws Exception {
    GameScreen.retryCount = 0;
    for (boolean hard : new boolean[] {false, true}) {
      GameScreen.hardMode = hard;
      // Each static method of CyclicCounter that returns Image[] is called with no arguments, once
      // per mode.
      for (Method loader : CyclicCounter.class.getDeclaredMethods()) {
        if (loader.getReturnType() == Image[].class) {
          Image[] set = (Image[]) loader.invoke(null);
          assertNotNull(loader.getName() + (hard ? " hard" : ""), set);
          assertEquals(loader.getName(), 0, GameScreen.retryCount);
        }
      }
    }
  }
}
