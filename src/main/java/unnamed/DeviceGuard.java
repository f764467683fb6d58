package unnamed;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Device and guard helpers. Its Unit fields are the "done, no value" result that actions and
 * lambdas return; all of them are kotlin's one Unit instance.
 */
public final class DeviceGuard {
    public static final Unit unitInstance = Unit.INSTANCE;
    public static final Unit INSTANCE = Unit.INSTANCE;
    public static final Unit UNIT = Unit.INSTANCE;
    public static final Unit DONE = Unit.INSTANCE;

    /**
     * The guard helper itself; HomeGuardTask hands it to the task that re-adds the guard.
     */
    public static final DeviceGuard trackInstance = new DeviceGuard();

    public static boolean hasWriteSecureSettings(Context context) {
        return context.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Grants this app WRITE_SECURE_SETTINGS over local ADB, and usage access for the guard's
     * foreground checks. True once the secure-settings permission is held.
     */
    public static boolean grantPermissions(Context context) {
        String pkg = context.getPackageName();
        ShellResult result = LocalAdb.INSTANCE.runShell(context, "pm grant " + pkg + " android.permission.WRITE_SECURE_SETTINGS", 15000, null);
        LocalAdb.INSTANCE.runShell(context, "appops set " + pkg + " GET_USAGE_STATS allow", 15000, null);
        return result.response != null && result.response.getExitCode() == 0 && hasWriteSecureSettings(context);
    }

    /**
     * Adds HomeGuardService to, or drops it from, the enabled accessibility services and stores the
     * guard pref. False when the system refuses the write.
     */
    public static boolean setGuardEnabled(Context context, boolean on) {
        ContentResolver resolver = context.getContentResolver();
        String component = guardComponentName(context);
        List services = filterOutComponent(context, component);
        if (on) {
            services.add(component);
        }
        try {
            Settings.Secure.putString(resolver, "enabled_accessibility_services", TextUtils.join(":", services));
            if (on) {
                Settings.Secure.putInt(resolver, "accessibility_enabled", 1);
            }
        } catch (SecurityException e) {
            Log.w("TigrisGuard", "could not change the accessibility services", e);
            return false;
        }
        new TvHomePrefs(context).prefs.edit().putBoolean("guard", on).apply();
        return true;
    }

    /**
     * Turns ADB debugging back on while the keep_adb pref is set.
     */
    public static void enableAdbDebugging(Context context) {
        if (new TvHomePrefs(context).isKeepAdb()) {
            Settings.Global.putInt(context.getContentResolver(), "adb_enabled", 1);
        }
    }

    public static boolean isServiceEnabled(Context context) {
        return ((List) new AccessibilityServiceQuery(context, (byte) 0).invoke()).contains(guardComponentName(context));
    }

    public static boolean hasUsageStatsAccess(Context context) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isUserUnlocked(Context context) {
        UserManager userManager = context.getSystemService(UserManager.class);
        return userManager == null || userManager.isUserUnlocked();
    }

    /**
     * Wall-clock times at which the guard found Tigris stopped and revived (pref guard_revivals).
     */
    public static ArrayList loadRevivalTimes(Context context) {
        ArrayList times = new ArrayList();
        String stored = new TvHomePrefs(context).prefs.getString("guard_revivals", "");
        for (String part : TextUtils.split(stored == null ? "" : stored, ",")) {
            if (!part.isEmpty()) {
                times.add(Long.parseLong(part));
            }
        }
        return times;
    }

    /**
     * Adds a revival time, keeping only those of the last ten minutes.
     */
    public static void saveRevivalTime(Context context, long time) {
        ArrayList kept = new ArrayList();
        for (Object stored : loadRevivalTimes(context)) {
            if (time - (Long) stored <= 600000L) {
                kept.add(stored);
            }
        }
        kept.add(time);
        new TvHomePrefs(context).prefs.edit().putString("guard_revivals", TextUtils.join(",", kept)).apply();
    }

    /**
     * The guard's entry in enabled_accessibility_services: "pkg/com.fenvevio.tvhome.HomeGuardService".
     */
    public static String guardComponentName(Context context) {
        return new ComponentName(context.getPackageName(), "com.fenvevio.tvhome.HomeGuardService").flattenToString();
    }

    /**
     * The enabled accessibility services without the given one.
     */
    public static List filterOutComponent(Context context, String component) {
        ArrayList others = new ArrayList();
        for (Object service : (List) new AccessibilityServiceQuery(context, (byte) 0).invoke()) {
            if (!service.equals(component)) {
                others.add(service);
            }
        }
        return others;
    }

    /**
     * Closes the background processes of installed apps, except this one, the kept apps and top
     * (the app in front, or null). The result carries the memory free afterwards.
     */
    public static ChannelInfo cleanBackground(Context context, String top, boolean scheduled) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        Set keep = new TvHomePrefs(context).getKeepPackages();
        int closed = 0;
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            String pkg = app.packageName;
            if (pkg.equals(context.getPackageName()) || pkg.equals(top) || keep.contains(pkg)) {
                continue;
            }
            activityManager.killBackgroundProcesses(pkg);
            closed++;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long freeMb = memoryInfo.availMem / 1048576L;
        Log.i("TigrisKeeper", (scheduled ? "scheduled" : "manual") + " clean of " + closed + " apps; " + freeMb + " MB free");
        return new ChannelInfo(freeMb);
    }

    /**
     * Package of the app last brought to the front within the past hour, from usage stats; null
     * when unknown.
     */
    public static String topActivity(Context context) {
        UsageStatsManager usageStats = context.getSystemService(UsageStatsManager.class);
        if (usageStats == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - 3600000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }

    /**
     * Puts the guard back into the enabled accessibility services when the guard pref is on but
     * the system has dropped it.
     */
    public static void startGuard(Context context) {
        if (new TvHomePrefs(context).isGuard() && hasWriteSecureSettings(context) && !isServiceEnabled(context)) {
            Log.i("TigrisGuard", "guard is on but its service is not enabled; enabling it again");
            setGuardEnabled(context, true);
        }
    }
}
