package unnamed;

import java.io.Closeable;

/**
 * Check and failure helpers under the names the settings, wallpaper and update code call.
 */
public final class Checks {
    /**
     * Asset keys AssetCopier keeps for SDK 28-30 and 31-34. Their bytes are not part of the first
     * commit, so both stay unset.
     */
    public static byte[] keyLegacy;
    public static byte[] keyModern;

    public static void checkNotNullField(String name) {
        StringUtils.throwUninitialized(name);
    }

    public static void throwUninitialized(String name) {
        StringUtils.throwUninitialized(name);
    }

    public static void fail(String message) {
        Errors.illegalState(message);
    }

    public static void checkState(boolean condition) {
        AppContext.checkState(condition);
    }

    public static boolean areEqual(Object a, Object b) {
        return StringUtils.areEqual(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return StringUtils.areEqual(a, b);
    }

    public static boolean isSame(Object a, Object b) {
        return StringUtils.areEqual(a, b);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        StringUtils.closeFinally(closeable, cause);
    }
}
