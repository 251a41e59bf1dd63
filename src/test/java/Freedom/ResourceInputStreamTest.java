/*
 * Tests ResourceInputStream with the loading screen's arguments. The stream yields a PNG signature
 * first and stops at the given length. skip crosses from the leading bytes into the resource. A
 * byte that fails the check adds one to GameScreen.retryCount. Tests that change that shared
 * static put it back afterwards.
 */
package Freedom;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

/** The stream over resource /168 (the loading screen), 6026 bytes after its five served ones. */
public class ResourceInputStreamTest {
  /** The loading screen's own call; off shifts the three bytes that the check expects. */
  private static ResourceInputStream open(int len, int off) {
    // off is added to the last three arguments: 0 keeps the loading screen's call, and 1 makes the
    // check fail.
    return new ResourceInputStream(168, 41, 106, 173, 116, 99, len, 216 + off, 75 + off, 230 + off);
  }

  private static int drain(ResourceInputStream in) throws IOException {
    int total = 0;
    byte[] buffer = new byte[700];
    // Reads 700 bytes at a time until read returns 0 or -1, summing the counts.
    for (int n; (n = in.read(buffer, 0, buffer.length)) > 0; ) total += n;
    return total;
  }

  @Test
  public void servesFiveBytesThenTheResourceUpToTheLength() throws IOException {
    ResourceInputStream in = open(6031, 0);
    byte[] head = new byte[8];
    assertEquals(8, in.read(head));
    assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, head);
    // Of the 6031 bytes, 8 have been read, so 6023 remain, and then read returns -1.
    assertEquals(6031 - 8, drain(in));
    assertEquals(-1, in.read());
    int before = GameScreen.retryCount;
    assertEquals("capped", 100, drain(open(100, 0)));
    GameScreen.retryCount = before;
  }

  @Test
  public void skipsServedBytesThenResourceBytes() throws IOException {
    ResourceInputStream in = open(6031, 0);
    // Skipping 3 signature bytes lands on 'G'. Skipping 2 more passes '\r' and '\n' to reach 0x1a.
    assertEquals(3, in.skip(3));
    assertEquals('G', in.read());
    assertEquals(2, in.skip(2));
    assertEquals(0x1a, in.read());
    assertEquals(0, in.skip(0));
  }

  @Test
  public void countsAWrongByteAtTheCheckedPosition() throws IOException {
    int before = GameScreen.retryCount;
    drain(open(6031, 0));
    assertEquals(before, GameScreen.retryCount);
    // One full read with shifted arguments adds exactly one to the count.
    drain(open(6031, 1));
    assertEquals(before + 1, GameScreen.retryCount);
    GameScreen.retryCount = before;
  }

  @Test
  public void theUnmaskedStreamReadsNothingUntilReset() throws IOException {
    // A stream made with one argument reads nothing until reset supplies the remaining arguments.
    // After release, available throws.
    ResourceInputStream in = new ResourceInputStream(500);
    assertEquals(-1, in.read());
    in.reset(41, 106, 173, 116, 99, 96, 84, 0, 122);
    assertEquals(0x89, in.read());
    in.release();
    try {
      in.available();
      fail();
    } catch (IOException expected) {
    }
  }
}
