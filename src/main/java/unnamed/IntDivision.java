/*
 * Divides two ints rounding toward positive infinity: Java's / truncates toward zero, so when a
 * remainder is left the quotient gains one only if the exact result is positive. The mode is fixed
 * at CEILING, so only that case of the switch applies.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class IntDivision {
  public static int divideCeiling(int numerator, int denominator) {
    RoundingMode roundingMode = RoundingMode.CEILING;
    if (denominator == 0) {
      throw new ArithmeticException("/ by zero");
    }
    int quotient = numerator / denominator;
    int remainder = numerator - denominator * quotient;
    if (remainder != 0) {
      // +1 when the exact result is positive, -1 when it is negative.
      int signum = (numerator ^ denominator) >> 31 | 1;
      switch (roundingMode) {
        case UNNECESSARY:
          throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        case DOWN:
          return quotient;
        case FLOOR:
          if (signum < 0) {
            break;
          }
          return quotient;
        case UP:
          break;
        // For 7 / 2 the quotient 3 leaves remainder 1 with signum +1, giving 4; for -7 / 2 the
        // quotient is -3 with remainder -1 and signum -1, so -3 is kept.
        case CEILING:
          if (signum > 0) {
            break;
          }
          return quotient;
        case HALF_DOWN:
        case HALF_UP:
        case HALF_EVEN:
          {
            int abs = Math.abs(remainder);
            int comparison = abs - (Math.abs(denominator) - abs);
            if (comparison == 0) {
              return quotient;
            }
            if (comparison > 0) {
              break;
            }
            return quotient;
          }
        default:
          throw new AssertionError();
      }
      quotient += signum;
    }
    return quotient;
  }
}
