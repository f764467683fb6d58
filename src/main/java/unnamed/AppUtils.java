package unnamed;

import android.util.Log;

/**
 * App-wide helpers: logging and bitmap shaping.
 */
public final class AppUtils {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
