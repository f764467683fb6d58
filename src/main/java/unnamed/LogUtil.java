package unnamed;

import android.util.Log;

/**
 * Warning log lines of the player and home screen code.
 */
public final class LogUtil {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithCause(String tag, String message, Throwable cause) {
        Log.w(tag, message, cause);
    }
}
