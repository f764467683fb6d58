package unnamed;

import android.media.AudioFormat;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * The SDK level under the names the code reads it by, and the small numeric helpers of the player
 * code: floor searches, clamping, unit conversion, CRC-32 and bundle field keys.
 */
public final class BinarySearch {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final int sdkInt = SDK_INT;
    public static final int apiLevel = SDK_INT;
    public static final int sdkLevel = SDK_INT;
    public static final int version = SDK_INT;
    public static final int SDK_LEVEL = SDK_INT;
    // Read into unused locals by the player code, which only makes sure this class is set up.
    public static final int sentinel = SDK_INT;
    public static final int ORIGIN = SDK_INT;
    public static final int VALUE = SDK_INT;
    public static final int DEFAULT = SDK_INT;
    public static final int NOT_FOUND = SDK_INT;

    public static final byte[] emptyBytes = new byte[0];

    /** MPEG-2 CRC-32 table (polynomial 0x04C11DB7, most significant bit first). */
    private static final int[] CRC32_TABLE = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n << 24;
            for (int k = 0; k < 8; k++) {
                c = (c & 0x80000000) != 0 ? (c << 1) ^ 0x04C11DB7 : c << 1;
            }
            CRC32_TABLE[n] = c;
        }
    }

    /**
     * Index of the last element at or below value in a sorted array (the first of equal ones), or
     * -1 when all are above it; with stayInBounds, never below 0.
     */
    public static int search(long[] array, long value, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            index++;
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    public static int floorIndex(long[] array, long value, boolean stayInBounds) {
        return search(array, value, stayInBounds);
    }

    /**
     * Index of the last element below value (at or below it when inclusive) in a sorted array, or
     * -1 when there is none; with stayInBounds, never below 0.
     */
    public static int search(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long clamp(long value, long min, long max) {
        return constrainValue(value, min, max);
    }

    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** Milliseconds to microseconds; the two "unset" markers (Long.MIN_VALUE and +1) pass unchanged. */
    public static long msToUs(long timeMs) {
        return timeMs == Long.MIN_VALUE || timeMs == Long.MIN_VALUE + 1 ? timeMs : timeMs * 1000;
    }

    /** value * multiplier / divisor without overflow, rounded as asked. */
    public static long scaleLong(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(multiplier))
                .divide(BigDecimal.valueOf(divisor), 0, roundingMode).longValue();
    }

    /** CRC-32 of bytes[start, end) continued from initial. */
    public static int crc32(int start, int end, int initial, byte[] bytes) {
        for (int i = start; i < end; i++) {
            initial = (initial << 8) ^ CRC32_TABLE[((initial >>> 24) ^ (bytes[i] & 0xFF)) & 0xFF];
        }
        return initial;
    }

    /** AudioTrack output channel mask for a channel count, or 0 when there is none. */
    public static int channelMask(int channelCount) {
        switch (channelCount) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 3:
                return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4:
                return AudioFormat.CHANNEL_OUT_QUAD;
            case 5:
                return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 7:
                return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8:
                return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            case 10:
                return SDK_INT >= 32 ? AudioFormat.CHANNEL_OUT_5POINT1POINT4 : AudioFormat.CHANNEL_INVALID;
            case 12:
                return SDK_INT >= 32 ? AudioFormat.CHANNEL_OUT_7POINT1POINT4 : AudioFormat.CHANNEL_INVALID;
            case 24:
                return SDK_INT >= 32 ? AudioFormat.CHANNEL_OUT_22POINT2 : AudioFormat.CHANNEL_INVALID;
            default:
                return AudioFormat.CHANNEL_INVALID;
        }
    }

    /** Bundle field key: the number in base 36. */
    public static String intToStringMaxRadix(int i) {
        return Integer.toString(i, Character.MAX_RADIX);
    }

    public static String fieldKey(int i) {
        return intToStringMaxRadix(i);
    }

    public static String intToKey(int i) {
        return intToStringMaxRadix(i);
    }

    public static String checkCode(int i) {
        return intToStringMaxRadix(i);
    }

    public static String validate(int i) {
        return intToStringMaxRadix(i);
    }
}
