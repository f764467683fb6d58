package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the home guard keeps in place besides Home: ADB debugging after an unlock, and the stock
 * launchers kept out of the app switcher.
 */
public final class GuardRegistry {

    /**
     * Turns ADB debugging back on (keep_adb) when the user unlocks, as some TVs switch it off.
     */
    public static void restoreGuards(Context context) {
        if (DeviceGuard.hasWriteSecureSettings(context)) {
            DeviceGuard.enableAdbDebugging(context);
        }
    }

    /**
     * The given packages that are other launchers; while the guard is on they are not offered as
     * recent apps.
     */
    public static List blockedPackages(Context context, List packages) {
        ArrayList blocked = new ArrayList();
        if (!new TvHomePrefs(context).isGuard()) {
            return blocked;
        }
        Set homes = new HashSet();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)) {
            homes.add(info.activityInfo.packageName);
        }
        homes.remove(context.getPackageName());
        for (Object pkg : packages) {
            if (homes.contains(pkg)) {
                blocked.add(pkg);
            }
        }
        return blocked;
    }
}
