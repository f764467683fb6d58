package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Process-wide helpers and state of the home screen: the app context, string lookup and checks.
 */
public final class Session {
    public static Context appContext;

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
