package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.IOException;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Language helpers used all over the code: null-safe equality, the lateinit-property failure,
 * close-after-use with a pending exception, and a few byte-level helpers of the player.
 */
public class StringUtils {
    /**
     * Cached low-end device check (low-RAM flag, under 2500 MiB, SDK below 30 or under four
     * cores); null until it has run once in this process.
     */
    public static Boolean lowEndDevice;

    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean safeEquals(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean sameText(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalsNullable(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean nullSafeEquals(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean equalsBoolean(Boolean a, boolean b) {
        return a != null && a.booleanValue() == b;
    }

    /**
     * Compares two chars, optionally ignoring case the way String.equalsIgnoreCase does.
     */
    public static boolean charEquals(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperA = Character.toUpperCase(a);
        char upperB = Character.toUpperCase(b);
        return upperA == upperB || Character.toLowerCase(upperA) == Character.toLowerCase(upperB);
    }

    /**
     * Throws UninitializedPropertyAccessException for a lateinit property read before it was set.
     */
    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitializedProperty(String name) {
        throwUninitialized(name);
    }

    public static void throwNotInitialized(String name) {
        throwUninitialized(name);
    }

    public static void throwIfUninitialized(String name) {
        throwUninitialized(name);
    }

    public static void throwMissing(String name) {
        throwUninitialized(name);
    }

    public static void missingField(String name) {
        throwUninitialized(name);
    }

    public static void requireField(String name) {
        throwUninitialized(name);
    }

    public static void failUninitialized(String name) {
        throwUninitialized(name);
    }

    public static void fail(String message) {
        Errors.illegalState(message);
    }

    /**
     * Closes the resource; when cause is set, a failure to close is added to it as suppressed.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeWith(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        closeFinally(closeable, cause);
    }

    /**
     * Replaces every character that is not safe in a file name with '_'.
     */
    public static String safeFileName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Decodes the first length bytes of data into a Bitmap; data that is no image throws
     * ParserException.
     */
    public static Bitmap decodeBitmapData(int length, byte[] data) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmap == null) {
            throw ParserException.createForMalformed(null, "Could not decode image data");
        }
        return bitmap;
    }

    /** Clears the three start-code prefix flags kept between chunks. */
    public static void clearFlags(boolean[] prefixFlags) {
        prefixFlags[0] = false;
        prefixFlags[1] = false;
        prefixFlags[2] = false;
    }

    /**
     * Finds the next 00 00 01 start code in data[start, end), also one that began in the previous
     * chunk (prefixFlags carry its first bytes). Returns its offset, or end when there is none.
     */
    public static int findStartCode(byte[] data, int start, int end, boolean[] prefixFlags) {
        int length = end - start;
        AppContext.checkState(length >= 0);
        if (length == 0) {
            return end;
        }
        if (prefixFlags[0]) {
            clearFlags(prefixFlags);
            return start - 3;
        }
        if (length > 1 && prefixFlags[1] && data[start] == 1) {
            clearFlags(prefixFlags);
            return start - 2;
        }
        if (length > 2 && prefixFlags[2] && data[start] == 0 && data[start + 1] == 1) {
            clearFlags(prefixFlags);
            return start - 1;
        }
        int limit = end - 1;
        for (int i = start + 2; i < limit; i += 3) {
            if ((data[i] & 0xFE) != 0) {
                continue;
            }
            if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 1) {
                clearFlags(prefixFlags);
                return i - 2;
            }
            i -= 2;
        }
        prefixFlags[0] = length > 2
                ? data[end - 3] == 0 && data[end - 2] == 0 && data[end - 1] == 1
                : length == 2 ? prefixFlags[2] && data[end - 2] == 0 && data[end - 1] == 1
                : prefixFlags[1] && data[end - 1] == 1;
        prefixFlags[1] = length > 1 ? data[end - 2] == 0 && data[end - 1] == 0 : prefixFlags[2] && data[end - 1] == 0;
        prefixFlags[2] = data[end - 1] == 0;
        return end;
    }

    /**
     * Removes the emulation prevention byte of each 00 00 03 in data[0, limit) in place and returns
     * the length that is left.
     */
    public static int usableLength(int limit, byte[] data) {
        int out = 0;
        int i = 0;
        while (i < limit) {
            if (i < limit - 2 && data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 3) {
                data[out++] = 0;
                data[out++] = 0;
                i += 3;
            } else {
                data[out++] = data[i++];
            }
        }
        return out;
    }

    /**
     * Block size in samples of a FLAC frame for its 4-bit block size key; keys 6 and 7 read the
     * size from the frame header. -1 for a reserved key.
     */
    public static int readFrameBlockSize(int key, ParsableByteArray data) {
        switch (key) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (key - 2);
            case 6:
                return data.readUnsignedByte() + 1;
            case 7:
                return data.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (key - 8);
            default:
                return -1;
        }
    }

    /**
     * Unlinks key (and value, when values is given) from the int[] bucket table of a flat hash map
     * and returns the index of its entry, or -1 when absent.
     */
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = key == null ? 0 : key.hashCode();
        hash = (int) (0x1b873593L * Integer.rotateLeft((int) (hash * 0xcc9e2d51L), 15));
        int[] buckets = (int[]) table;
        int bucket = hash & mask;
        int next = buckets[bucket];
        if (next == 0) {
            return -1;
        }
        int previous = -1;
        do {
            int index = next - 1;
            int entry = entries[index];
            if ((entry & ~mask) == (hash & ~mask) && areEqual(key, keys[index])
                    && (values == null || areEqual(value, values[index]))) {
                int after = entry & mask;
                if (previous == -1) {
                    buckets[bucket] = after;
                } else {
                    entries[previous] = (entries[previous] & ~mask) | (after & mask);
                }
                return index;
            }
            previous = index;
            next = entry & mask;
        } while (next != 0);
        return -1;
    }
}
