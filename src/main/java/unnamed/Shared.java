package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;

import com.fenvevio.tvhome.HomeGuardService;

/**
 * The system's own recent-apps screen, used when the in-app switcher cannot start: through the
 * home guard's accessibility service when it runs, else by asking System UI for it.
 */
public final class Shared {

    public static void openRecents() {
        HomeGuardService guard = HomeGuardService.instance;
        if (guard != null && guard.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS)) {
            return;
        }
        Context context = Session.appContext;
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent().setClassName("com.android.systemui", "com.android.systemui.recents.RecentsActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException ignored) {
        }
    }
}
