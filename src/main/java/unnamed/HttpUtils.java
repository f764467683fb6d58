/*
 * Unrelated static helpers. They map 1-based indices to HTTP reason phrases and HTTP method names
 * to 1-based codes, build strings by concatenation, and write SharedPreferences values. They also
 * log concatenated messages, fill maps, and release resources of several kinds. Most helpers build
 * their result directly from their arguments and keep no state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class HttpUtils {
    /**
     * A zero code is rejected with a NullPointerException; any other code is compared with
     * expected.
     */
    public static boolean sameCode(int code, int expected) {
        if (code != 0) {
            return code == expected;
        }
        throw null;
    }

    /**
     * Index 1 maps to "Switching Protocols" and 32 to "HTTP Version Not Supported". Zero,
     * negatives and values above 32 throw a NullPointerException.
     */
    public static String reasonPhrase(int code) {
        switch (code) {
            case 1:
                return "Switching Protocols";
            case 2:
                return "OK";
            case 3:
                return "Created";
            case 4:
                return "Accepted";
            case 5:
                return "No Content";
            case 6:
                return "Partial Content";
            case 7:
                return "Multi-Status";
            case 8:
                return "Moved Permanently";
            case 9:
                return "Found";
            case 10:
                return "See Other";
            case 11:
                return "Not Modified";
            case 12:
                return "Temporary Redirect";
            case 13:
                return "Bad Request";
            case 14:
                return "Unauthorized";
            case 15:
                return "Forbidden";
            case 16:
                return "Not Found";
            case 17:
                return "Method Not Allowed";
            case 18:
                return "Not Acceptable";
            case 19:
                return "Request Timeout";
            case 20:
                return "Conflict";
            case 21:
                return "Gone";
            case 22:
                return "Length Required";
            case 23:
                return "Precondition Failed";
            case 24:
                return "Payload Too Large";
            case 25:
                return "Unsupported Media Type";
            case 26:
                return "Requested Range Not Satisfiable";
            case 27:
                return "Expectation Failed";
            case 28:
                return "Too Many Requests";
            case 29:
                return "Internal Server Error";
            case 30:
                return "Not Implemented";
            case 31:
                return "Service Unavailable";
            case 32:
                return "HTTP Version Not Supported";
            default:
                throw null;
        }
    }

    /**
     * Removes a bias, scales, then shifts: f=10, bias=2, scale=0.5, offset=1 gives (10-2)*0.5+1 =
     * 5.
     */
    public static float scaleAndOffset(float f, float bias, float scale, float offset) {
        return ((f - bias) * scale) + offset;
    }

    /**
     * The text hash is added to base before the multiplication, so base=1, mul=31 and text "a"
     * (hash 97) give 98*31 = 3038.
     */
    public static int hashCombine(int base, int mul, String text) {
        int hash = text.hashCode();
        return (base + hash) * mul;
    }

    public static String appendInt(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String getResourceString(Context context, int id) {
        String string = context.getResources().getString(id);
        return string;
    }

    /**
     * Joins the four parts in argument order, e.g. ("x", 1, "y", 2) gives "x1y2".
     */
    public static String concatFourParts(String s0, int i1, String s2, int i3) {
        return new StringBuilder(s0).append(i1).append(s2).append(i3).toString();
    }

    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Position of a QR version size class (0 small, 1 medium, 2 large); the class is already
     * given by its position.
     */
    public static int ordinalOf(int sizeClass) {
        return sizeClass;
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Only the first count arguments are passed as format arguments. A count larger than
     * args.length pads the copy with nulls, as Arrays.copyOf does.
     */
    public static String getFormattedString(Object[] args, int count, Resources resources, int resId) {
        String str = resources.getString(resId, Arrays.copyOf(args, count));
        return str;
    }

    /**
     * Bundle field keys of the given numbers, in order.
     */
    public static String[] keysOf(int... ids) {
        String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each number is converted by BinarySearch.intToStringMaxRadix and keeps its index.
            keys[i] = BinarySearch.intToStringMaxRadix(ids[i]);
        }
        return keys;
    }

    /**
     * Runs BinarySearch.validate on each of the five values in argument order.
     */
    public static void validateFive(int first, int second, int third, int fourth, int fifth) {
        BinarySearch.validate(first);
        BinarySearch.validate(second);
        BinarySearch.validate(third);
        BinarySearch.validate(fourth);
        BinarySearch.validate(fifth);
    }

    /**
     * value is boxed to an Integer. If key1 equals key2, the second put overwrites the first.
     */
    public static void putTwoEntries(int value, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value);
        map.put(key2, value2);
    }

    /**
     * apply() updates the in-memory preferences at once and writes them to disk asynchronously,
     * reporting no result.
     */
    public static void putStringPref(SharedPreferences sharedPrefs, String key, String s) {
        sharedPrefs.edit().putString(key, s).apply();
    }

    public static void putBoolPref(SharedPreferences sharedPrefs, String key, boolean value) {
        sharedPrefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Releases by runtime type: close for AutoCloseable, shutdown and wait for ExecutorService,
     * recycle for TypedArray, release for MediaMetadataRetriever. A null resource matches no
     * instanceof test and reaches DispatchFunction.throwIllegalArgument.
     */
    public static void closeResource(AutoCloseable resource) throws Exception {
        if (resource instanceof AutoCloseable) {
            resource.close();
        } else if (resource instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) resource;
            // The shared common pool is left running, because shutting it down would affect every
            // other user of it.
            if (executor == ForkJoinPool.commonPool()) {
                return;
            }
            boolean terminated = executor.isTerminated();
            if (!terminated) {
                // Waits for termination; the first interrupt forces shutdownNow and is re-raised afterwards.
                executor.shutdown();
                boolean interruptedByTimeout = false;
                while (!terminated) {
                    try {
                        // Waits in one-day slices until the executor reports termination.
                        terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interruptedByTimeout) {
                            executor.shutdownNow();
                            interruptedByTimeout = true;
                        }
                    }
                }
                if (interruptedByTimeout) {
                    Thread.currentThread().interrupt();
                }
            }
        } else if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) resource).release();
        } else {
            DispatchFunction.throwIllegalArgument();
        }
    }

    /**
     * Any non-null argument raises ClassCastException; only null passes.
     */
    public static void throwIfNotNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Appends value to prefix and hands the result to AppUtils.log under tag.
     */
    public static void postMessageWithInt(String prefix, int value, String tag) {
        AppUtils.log(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Logs at info level, e.g. ("took ", "load ", 42, tag) logs "took load 42".
     */
    public static void logInfo(String prefix, String middle, long number, String tag) {
        Log.i(tag, new StringBuilder(prefix).append(middle).append(number).toString());
    }

    public static void postMessage(String prefix, String suffix, String tag) {
        AppUtils.log(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    /**
     * Returns i - 1, e.g. 5 gives 4. Zero is rejected with a NullPointerException.
     */
    public static int minusOne(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }

    /**
     * Codes run from 1 for GET to 16 for UNLOCK, in the order checked. Matching is exact and
     * case-sensitive, so "get" is not recognized.
     */
    public static int parseHttpMethod(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("GET")) return 1;
        if (name.equals("PUT")) return 2;
        if (name.equals("POST")) return 3;
        if (name.equals("DELETE")) return 4;
        if (name.equals("HEAD")) return 5;
        if (name.equals("OPTIONS")) return 6;
        if (name.equals("TRACE")) return 7;
        if (name.equals("CONNECT")) return 8;
        if (name.equals("PATCH")) return 9;
        if (name.equals("PROPFIND")) return 10;
        if (name.equals("PROPPATCH")) return 11;
        if (name.equals("MKCOL")) return 12;
        if (name.equals("MOVE")) return 13;
        if (name.equals("COPY")) return 14;
        if (name.equals("LOCK")) return 15;
        if (name.equals("UNLOCK")) return 16;
        // An unknown name is passed to TaggedFunctions.throwIllegalArgument with the name in the
        // message. The 0 below is returned only if that call returns.
        TaggedFunctions.throwIllegalArgument("No enum constant fi.iki.elonen.NanoHTTPD.Method.".concat(name));
        return 0;
    }
}
