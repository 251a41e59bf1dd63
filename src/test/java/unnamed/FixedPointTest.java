/*
 * Checks FixedPoint's 12-fraction-bit arithmetic, where 4096 is one. It covers parsing,
 * multiplying with overflow detection, dividing, rounding and sine and cosine.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.FixedPoint.*;

import org.junit.Test;

public class FixedPointTest {
  @Test
  public void parsesDecimalsToTwelveFractionBits() {
    // 1.5 × 4096 = 6144. Digits past 0.1234 do not change the result.
    assertEquals(6144, parseFixed("1.5"));
    assertEquals(-2048, parseFixed("-0.5"));
    assertEquals(2048, parseFixed(".5"));
    assertEquals(toFixed(3), parseFixed("3"));
    assertEquals(parseFixed("0.1234"), parseFixed("0.123456"));
  }

  @Test
  public void multipliesWholeShortcutFractionsSignsAndOverflow() {
    assertEquals(toFixed(3), mul(toFixed(2), 6144));
    assertEquals(toFixed(3), mul(6144, toFixed(2)));
    // 1.5 × 1.5 = 2.25, and 2.25 × 4096 = 9216.
    assertEquals(9216, mul(6144, 6144));
    assertEquals(-9216, mul(-6144, 6144));
    // 700² × 4096 = 2007040000 fits an int, within a tolerance of 4096. 800² × 4096 = 2621440000
    // exceeds 2147483647 and must throw.
    assertEquals(toFixed(700) * 700 + toFixed(1400) / 4096, mul(toFixed(700) + 1, toFixed(700) + 1), 4096);
    try {
      mul(toFixed(800) + 1, toFixed(800) + 1);
      fail("the product leaves the int range");
    } catch (ArithmeticException expected) {
    }
  }

  @Test
  public void dividesByOneWholeAndFraction() {
    assertEquals(12345, div(12345, toFixed(1)));
    assertEquals(6144, div(toFixed(3), toFixed(2)));
    // 4096 / 1.5 = 2730.67, cut toward zero to 2730 for both signs.
    assertEquals(2730, div(toFixed(1), 6144));
    assertEquals(-2730, div(toFixed(-1), 6144));
    try {
      div(toFixed(1), 0);
      fail();
    } catch (ArithmeticException expected) {
    }
  }

  @Test
  public void roundsHalfAwayFromZero() {
    // Halves round away from zero: 2.5 gives 3 and -2.5 gives -3.
    assertEquals(3, round(parseFixed("2.5")));
    assertEquals(-3, round(parseFixed("-2.5")));
    assertEquals(2, round(parseFixed("2.4")));
  }

  @Test
  public void sineAndCosineOverTheCircle() {
    assertEquals(toFixed(1), sin(PI / 2));
    assertEquals(toFixed(-1), sin(-PI / 2));
    assertEquals(toFixed(1), cos(0));
    // Peaks and cos(0) are exact. Other angles are allowed 8/4096, about 0.002, of error.
    assertEquals(0, sin(PI), 8);
    assertEquals(2048, sin(PI / 6), 8);
    assertEquals(-2048, sin(PI + PI / 6), 8);
    assertEquals(-2048, cos(2 * PI / 3), 8);
  }
}
