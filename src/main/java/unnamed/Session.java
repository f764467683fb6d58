package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Process-wide helpers and state of the home screen: the app context, string lookup and checks.
 */
public final class Session {
    public static Context appContext;

    /**
     * The same number for the whole time the TV is up, and a new one after each boot: the
     * system's boot count, or the boot time in whole minutes where the count is not kept.
     */
    public static long bootId(Context context) {
        int count = android.provider.Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
        if (count >= 0) {
            return count;
        }
        return (System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime()) / 60000L;
    }

    public static String tr(int resId) {
        return AppContext.text(resId);
    }

    public static List listOf(Object element) {
        return AppContext.listOf(element);
    }

    public static void checkState(boolean condition) {
        AppContext.checkState(condition);
    }
}
