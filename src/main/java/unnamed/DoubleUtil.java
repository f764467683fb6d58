/*
 * Bit-level helpers on doubles read the raw IEEE 754 significand to test for integers and powers
 * of two and to compute the ceiling of log2. significand adds the implicit leading bit, which lets
 * isInteger and isPowerOfTwo reason about set bits. ceilingLog2 builds on isPowerOfTwo and
 * rescales subnormals before recursing.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class DoubleUtil {
    public static final int MAX_ULP_FROM_POWERS_OF_TWO;

    static {
        MAX_ULP_FROM_POWERS_OF_TWO = 0;
        Math.log(2.0d);
    }

    /**
     * NaN and infinities give false, and both zeros give true.
     */
    public static boolean isInteger(double d) {
        int exponent;
        if (!AppContext.isFinite(d)) {
            return false;
        }
        if (d == 0.0d) {
            return true;
        }
        // This gives the power of two of the lowest set significand bit, relative to the leading
        // bit. The value is an integer when that power is at most the exponent. For 3.0 (1.1b),
        // the result is 1 and the exponent is 1, so it returns true. For 2.5 (1.01b), the result
        // is 2 and the exponent is 1, so it returns false.
        exponent = 52 - Long.numberOfTrailingZeros(significand(d));
        return exponent <= Math.getExponent(d);
    }

    /**
     * Requires positive finite input. The test holds when the significand has exactly one set bit.
     */
    public static boolean isPowerOfTwo(double d) {
        if (d > 0.0d && AppContext.isFinite(d)) {
            long jRawLongBits = significand(d);
            if (((jRawLongBits - 1) & jRawLongBits) == 0) {
                return true;
            }
        }
        return false;
    }

    private static long significand(double d) {
        // Keeps the 52 fraction bits. Normal values gain the implicit bit 2^52, so 1.0 gives
        // 0x10000000000000. Subnormals have exponent -1023 and are shifted left by one instead.
        long bits = Double.doubleToRawLongBits(d) & 0xfffffffffffffL;
        return Math.getExponent(d) == -1023 ? bits << 1 : bits | 0x10000000000000L;
    }

    public static int ceilingLog2(double d) {
        boolean z = false;
        if (d <= 0.0d || !AppContext.isFinite(d)) {
            Logger2.throwIllegalArgument("x must be positive and finite");
            return 0;
        }
        // Starts from the floor exponent, for example 2 for 5.0.
        int exponent2 = Math.getExponent(d);
        if (Math.getExponent(d) >= -1022) {
            // The switch is on the constant CEILING, so only that branch runs. It adds one unless
            // d is an exact power of two: 5.0 gives 3, 4.0 gives 2 and 0.75 gives 0.
            switch (RoundingMode.CEILING) {
                case UNNECESSARY:
                    if (!isPowerOfTwo(d)) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    if (!isPowerOfTwo(d)) {
                        z = true;
                    }
                    break;
                case DOWN:
                    if (exponent2 < 0) {
                        if (!isPowerOfTwo(d)) {
                            z = true;
                        }
                    }
                    break;
                case UP:
                    if (exponent2 >= 0) {
                        if (!isPowerOfTwo(d)) {
                            z = true;
                        }
                    }
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    // Significand scaled into [1, 2)
                    double dLongBitsToDouble = Double.longBitsToDouble(Double.doubleToRawLongBits(d) & 0xfffffffffffffL | 0x3ff0000000000000L);
                    if (dLongBitsToDouble * dLongBitsToDouble > 2.0d) {
                        z = true;
                    }
                    break;
                default:
                    throw new AssertionError();
            }
            if (z) {
                exponent2++;
            }
        } else {
            // Subnormals are multiplied by 2^52 to reach the normal range, and 52 is then
            // subtracted from the recursive result.
            exponent2 = ceilingLog2(d * 4.503599627370496E15d) - 52;
        }
        return exponent2;
    }
}
