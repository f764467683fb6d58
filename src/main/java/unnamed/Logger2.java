package unnamed;

import android.util.Log;

/**
 * error() throws IllegalStateException and throwIllegalArgument() IllegalArgumentException;
 * logError() only logs the message.
 */
public final class Logger2 {
    public static void error(String message) {
        Errors.illegalState(message);
    }

    public static void logError(String message) {
        Log.e("TvHome", message);
    }

    public static void throwIllegalArgument(String message) {
        Errors.illegalArgument(message);
    }
}
