/*
 * Inspects doubles bit by bit and computes a rounded base-2 logarithm. isMathematicalInteger and
 * isPowerOfTwo work on the long from ErrorCodes.toRawLongBits, and log2 combines Math.getExponent
 * with those tests. log2 fixes its rounding mode to CEILING, so only that case of its switch runs.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class DoubleMath {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    /**
     * A finite nonzero x is whole when its lowest set mantissa bit lies at or above the binary
     * point. For 3.0 that bit's position is 52 - 51 = 1, which is at most exponent 1, so the
     * result is true. For 1.5 it is 1 against exponent 0, so the result is false.
     */
    public static boolean isMathematicalInteger(double x) {
        return ErrorCodes.isFinite(x)
                && (x == 0.0
                || 52 - Long.numberOfTrailingZeros(ErrorCodes.toRawLongBits(x)) <= Math.getExponent(x));
    }

    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0 && ErrorCodes.isFinite(x)) {
            long bits = ErrorCodes.toRawLongBits(x);
            return (bits & (bits - 1)) == 0;
        }
        return false;
    }

    public static int log2(double x) {
        RoundingMode mode = RoundingMode.CEILING;
        ArgumentErrors.checkArgument(x > 0.0 && ErrorCodes.isFinite(x), "x must be positive and finite");

        int exponent = Math.getExponent(x);
        // Math.getExponent reports -1023 for subnormals, so they skip the switch and go to the
        // scaling step below.
        if (Math.getExponent(x) >= -1022) {
            switch (mode) {
                case UNNECESSARY:
                    ArgumentErrors.checkRoundingUnnecessary(DoubleMath.isPowerOfTwo(x));
                    // fall through
                case FLOOR:
                    return exponent;
                case CEILING:
                    // For x = 5, the exponent is 2 and 5 is not a power of two, so the result is
                    // 3.
                    return DoubleMath.isPowerOfTwo(x) ? exponent : exponent + 1;
                case DOWN:
                    return exponent < 0 && !DoubleMath.isPowerOfTwo(x) ? exponent + 1 : exponent;
                case UP:
                    return exponent >= 0 && !DoubleMath.isPowerOfTwo(x) ? exponent + 1 : exponent;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    {
                        // Setting the exponent field to zero leaves the significand in [1, 2). Its
                        // square exceeds 2 only when it exceeds sqrt 2, and then the logarithm
                        // rounds up; for example, 1.5² = 2.25.
                        double xScaled = Double.longBitsToDouble((Double.doubleToRawLongBits(x) & 0x000FFFFFFFFFFFFFL) | 0x3FF0000000000000L);
                        return (xScaled * xScaled > 2.0) ? exponent + 1 : exponent;
                    }
            }
            throw new AssertionError();
        }

        // subnormal input: scale by 2^52 into the normal range
        return DoubleMath.log2(x * 0x1.0p52) - 52;
    }
}
