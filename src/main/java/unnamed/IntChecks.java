/*
 * Integer division with rounding and index-check helpers, plus empty begin and finish hooks for
 * ActionTarget. divideRounded applies a rounding mode chosen inside the method. The check methods
 * throw IndexOutOfBoundsException with messages from shared templates, and badPositionIndex builds
 * the messages for the position-style checks.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class IntChecks implements ActionTarget {
	@Override
	public void begin() {
	}

	@Override
	public void finish() {
	}

	/**
	 * Truncates, then moves the quotient one step away from zero when the mode asks for it; (x ^
	 * divisor) >> 31 | 1 is 1 for a positive quotient and -1 for a negative one. With CEILING, 7/2
	 * is 3 remainder 1 with sign 1, giving 4; -7/2 is -3 remainder -1 with sign -1, so there is no
	 * increment and the result is -3.
	 */
	public static int divideRounded(int x, int divisor) {
		RoundingMode mode = RoundingMode.CEILING;
		mode.getClass();
		if (divisor == 0) {
			throw new ArithmeticException("/ by zero");
		}
		final int div = x / divisor;
		// The remainder has the sign of x, because Java division truncates toward zero.
		final int rem = x - (divisor * div);
		if (rem != 0) {
			boolean increment = true;
			switch (mode) {
				case UNNECESSARY:
					throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
				case UP:
					break;
				case DOWN:
					increment = false;
					break;
				case CEILING:
					increment = ((x ^ divisor) >> 31 | 1) > 0;
					break;
				case FLOOR:
					increment = ((x ^ divisor) >> 31 | 1) < 0;
					break;
				case HALF_DOWN:
				case HALF_UP:
				case HALF_EVEN:
					final int absRem = Math.abs(rem);
					// Negative below half the divisor, zero at exactly half, positive above it;
					// for example, divisor 4 with remainder 2 gives 0.
					final int cmpRemToHalfDivisor = absRem - (Math.abs(divisor) - absRem);
					if (cmpRemToHalfDivisor == 0) {
						// At a tie, HALF_UP rounds away from zero, HALF_EVEN rounds only when the
						// truncated quotient is odd, and HALF_DOWN does not round.
						increment = mode == RoundingMode.HALF_UP ? true : mode == RoundingMode.HALF_EVEN ? (1 & div) != 0 : false;
					} else if (cmpRemToHalfDivisor > 0) {
						increment = true;
						break;
					} else {
						increment = false;
					}
					break;
				default:
					ValueMapper.unreachable();
					return 0;
			}
			if (increment) {
				return div + ((x ^ divisor) >> 31 | 1);
			}
		}
		return div;
	}

	/**
	 * Checks a negative index first, then a negative size, which goes to ErrorLog, and otherwise
	 * reports an index beyond size.
	 */
	public static String badPositionIndex(int index, int size, String desc) {
		if (index < 0) {
			return MessageFormatter.format("%s (%s) must not be negative", desc, index);
		} else if (size < 0) {
			ErrorLog.fail(TextUtil.concat(size, "negative size: "));
		} else {
			return MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size);
		}
		return null;
	}

	/**
	 * Valid element indexes run from 0 to size minus 1, so an index equal to size fails here,
	 * unlike in checkPositionIndex.
	 */
	public static void checkElementIndex(int index, int size) {
		if (index < 0 || index >= size) {
			final String format;
			if (index < 0) {
				format = MessageFormatter.format("%s (%s) must not be negative", "index", index);
			} else if (size < 0) {
				ErrorLog.fail(TextUtil.concat(size, "negative size: "));
				return;
			} else { // index >= size
				format = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size);
			}
			throw new IndexOutOfBoundsException(format);
		}
	}

	/**
	 * A position may equal size, because positions lie between elements: with size 3, index 3
	 * passes and 4 fails.
	 */
	public static void checkPositionIndex(int index, int size) {
		if (index < 0 || index > size) {
			Dispatcher.throwIndexOutOfBounds(badPositionIndex(index, size, "index"));
		}
	}

	/**
	 * The message names the first bound at fault: start out of range, then end out of range, and
	 * otherwise end before start.
	 */
	public static void checkPositionIndexes(int start, int end, int size) {
		if (start < 0 || end < start || end > size) {
			String badPositionIndex =
					start >= 0 && start <= size
							? end >= 0 && end <= size ? MessageFormatter.format("end index (%s) must not be less than start index (%s)", end, start) : badPositionIndex(end, size, "end index")
							: badPositionIndex(start, size, "start index");
			throw new IndexOutOfBoundsException(badPositionIndex);
		}
	}
}
