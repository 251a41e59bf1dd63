/*
 * Fixed-point arithmetic on ints with 12 fraction bits, so 1.0 is 4096. mul and div strip the
 * signs and scale their operands down until they fit, then restore the scale. sin builds on mul
 * and div, and cos calls sin.
 */
package unnamed;

public abstract class FixedPoint
{
	private static int SHIFT = 12;
	private static int CONST_DECIMALS = 4;
	private static int ONE = 1 << SHIFT;
	private static int MASK = ONE - 1;
	private static int DEC_SHIFT = 10000;
	private static int ZERO = 0;

	private static int PI_FIXED = 12868;

	private static int TABLE [] = { ONE, 11134, 30266, 82270, 223636 };

	public static int PI = PI_FIXED;

	public static int round (int i)
	{
		if (i < 0)
		{
			// Negatives round on their magnitude so that halves go away from zero: -1.5 (-6144)
			// gives -2.
			return - (addHalf (- i, ZERO) >> SHIFT);
		}

		return addHalf (i, ZERO) >> SHIFT;
	}

	public static int toFixed (int i)
	{
		return i << SHIFT;
	}

	public static int parseFixed (String s)
	{
		int n = 0;

		// When no digits come before the dot, as in ".5", n equals m and i stays 0.
		if (s.charAt (0) == '-')
			n = 1;

		// without a fractional part this parses to -1, so the +1 below yields 0
		String fraction = "-1";
		int m;
		int i = 0;
		int j = 0;

		if ((m = s.indexOf ('.')) >= 0)
		{
			fraction = s.substring (m + 1, s.length ());

			while (fraction.length () < CONST_DECIMALS)
				fraction = fraction + "0";

			if (fraction.length () > CONST_DECIMALS)
				fraction = fraction.substring (0, CONST_DECIMALS);
		}

		else
		{
			m = s.length ();
		}

		if (n != m)
			i = Integer.parseInt (s.substring (n, m));

		j = Integer.parseInt (fraction) + 1;

		// "1.5" gives fraction 5000+1, and (5001<<12)/10000 is 2048, for 4096+2048 = 6144.
		j = (i << SHIFT) + ((j << SHIFT) / DEC_SHIFT);

		if (n == 1)
			j = - j;

		return j;
	}

	private static int max (int i, int j)
	{
		if (i < j)
			return j;

		return i;
	}

	// adds 0.5 away from zero
	private static int addHalf (int i, int j)
	{
		int m = 5 << SHIFT;
		int n = 10 << SHIFT;

		// 5.0/10.0 takes div's whole-divisor path and yields 2048, half of ONE.
		m = div (m, n);

		if (i < 0)
			m = - m;

		return i + m;
	}

	public static int mul (int i, int j)
	{
		int k = 0;
		int l = SHIFT;
		int m = MASK;

		// A whole-number operand is multiplied by its integer part directly.
		if ((i & m) == 0)
		{
			k = i >> l;
			return k * j;
		}

		else if ((j & m) == 0)
		{
			k = j >> l;
			return i * k;
		}

		if (i < 0 && j > 0 || i > 0 && j < 0)
			k = 1;

		if (i < 0)
			i = - i;

		if (j < 0)
			j = - j;

		// Shrinks both operands and the working shift together until each is below 2^(31-l); the
		// final shift by SHIFT-l restores the scale.
		while (max (i, j) >= 1 << (31 - l))
		{
			i >>= 1;
			j >>= 1;
			l--;
			m >>= 1;
		}

		// The product is summed from integer×integer, fraction×fraction and the two cross terms.
		int n = (i >> l) * (j >> l) << l;
		int o = ((i & m) * (j & m)) >> l;
		int p = ((i & ~m) * (j & m)) >> l;
		int q = ((i & m) * (j & ~m)) >> l;

		n = n + o + p + q;

		n = n << (SHIFT - l);

		// Both operands are non-negative here, so a negative sum can only come from exceeding int
		// range.
		if (n < 0)
			throw new ArithmeticException ("Overflow");

		if (k != 0)
			return - n;

		return n;
	}

	public static int div (int i, int j)
	{
		int k = 0;
		int l = SHIFT;

		if (j == ONE)
			return i;

		if ((j & MASK) == 0)
			return i / (j >> l);

		if (i < 0 && j > 0 || i > 0 && j < 0)
			k = 1;

		if (i < 0)
			i = - i;

		if (j < 0)
			j = - j;

		while (max (i, j) >= 1 << (31 - l))
		{
			i >>= 1;
			j >>= 1;
			l--;
		}

		// Pre-shifting the dividend by l keeps the quotient in fixed-point form.
		i <<= l;
		i /= j;
		i = i << (SHIFT - l);

		if (k != 0)
			return - i;

		return i;
	}

	public static int add (int i, int j)
	{
		return i + j;
	}

	public static int sub (int i, int j)
	{
		return i - j;
	}

	public static int abs (int i)
	{
		if (i < 0)
			return - i;

		return i;
	}

	// converts radians to degrees, folds into [-90, 90] and evaluates a polynomial
	public static int sin (int i)
	{
		// Converts radians to degrees, then wraps into [0, 360).
		i = mul (i, div (180 << SHIFT, PI));
		i = i % (360 << SHIFT);

		if (i < 0)
			i = (360 << SHIFT) + i;

		// Uses sin(180-x) = sin x, which maps [90, 270) into (-90, 90].
		if (i >= (90 << SHIFT) && i < (270 << SHIFT))
		{
			i = (180 << SHIFT) - i;
			// Dividing by 90 turns degrees into a fraction of a right angle in [-1, 1].
			int j = i / 90;
			int k = mul (j, j);
			k = mul (mul (mul (mul (- 18, k) + 326, k) - 2646, k) + 6434, j);

			return k;
		}

		// Maps to the equal negative angle: 300 becomes -60.
		if (i >= (270 << SHIFT) && i < (360 << SHIFT))
			i = - ((360 << SHIFT) - i);

		int j = i / 90;
		int k = mul (j, j);

		k = mul (mul (mul (mul (- 18, k) + 326, k) - 2646, k) + 6434, j);

		return k;
	}

	public static int cos (int i)
	{
		return sin ((PI / 2) - i);
	}
}
