/*
 * Runs shell command lines against the Robolectric device by splitting them into words and
 * dispatching on the first. It acts on the package manager, settings, power and window state of
 * that device rather than on a running system.
 */
package stubs;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the TV's shell behind adbd: runs the commands the app sends over ADB (echo, pm
 * uninstall/install-existing/grant, settings put, svc power, input keyevent, dumpsys window|activity recents|power,
 * am force-stop) by acting on the Robolectric device, with the output and exit code the device's
 * tools give. Anything else fails as sh does: exit 127, "not found".
 */
public final class AdbShell {

    /** What a command printed and how it ended. */
    public static final class Result {
        public final String stdout;
        public final String stderr;
        public final int exitCode;

        Result(String stdout, String stderr, int exitCode) {
            this.stdout = stdout;
            this.stderr = stderr;
            this.exitCode = exitCode;
        }
    }

    // The power manager's record of the last sleep and wake, as dumpsys power shows it
    private long lastSleepTime;
    private String lastSleepReason = "application";
    private long lastWakeTime;
    // Packages removed for the user (pm uninstall --user), which pm install-existing brings back
    private final java.util.Map<String, PackageInfo> removedForUser = new java.util.HashMap<>();

    public synchronized Result run(String command) {
        List<String> args = words(command);
        if (args.isEmpty()) {
            return ok("");
        }
        try {
            switch (args.get(0)) {
                case "echo":
                    return ok(String.join(" ", args.subList(1, args.size())) + "\n");
                case "pm":
                    return pm(args);
                case "settings":
                    return settings(args);
                case "svc":
                    return svc(args);
                case "input":
                    return input(args);
                case "dumpsys":
                    return dumpsys(args);
                case "am":
                    return am(args);
                default:
                    return new Result("", "/system/bin/sh: " + args.get(0) + ": inaccessible or not found\n", 127);
            }
        } catch (RuntimeException e) {
            // As the cmd tools report a thrown exception
            return new Result("", "Exception occurred while executing '" + (args.size() > 1 ? args.get(1) : args.get(0))
                    + "':\n" + e + "\n", 255);
        }
    }

    /** Presses a key on the TV's remote, as `input keyevent` does. */
    public synchronized void pressKey(int keyCode) {
        PowerManager power = app().getSystemService(PowerManager.class);
        if (keyCode == KeyEvent.KEYCODE_SLEEP) {
            goToSleep("sleep_button");
        } else if (keyCode == KeyEvent.KEYCODE_WAKEUP) {
            wakeUp();
        } else if (keyCode == KeyEvent.KEYCODE_POWER) {
            if (power.isInteractive()) {
                goToSleep("power_button");
            } else {
                wakeUp();
            }
        } else {
            // Other keys go to the focused window, on its thread
            View focused = null;
            for (View root : windows()) {
                if (root.hasWindowFocus()) {
                    focused = root;
                }
            }
            if (focused != null) {
                View target = focused;
                new Handler(Looper.getMainLooper()).post(() -> {
                    target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                    target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                });
            }
        }
    }

    private void goToSleep(String reason) {
        lastSleepTime = SystemClock.uptimeMillis();
        lastSleepReason = reason;
        Shadows.shadowOf(app().getSystemService(PowerManager.class)).setIsInteractive(false);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    }

    private void wakeUp() {
        lastWakeTime = SystemClock.uptimeMillis();
        Shadows.shadowOf(app().getSystemService(PowerManager.class)).setIsInteractive(true);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
    }

    private Result pm(List<String> args) {
        String verb = args.size() > 1 ? args.get(1) : "";
        PackageManager pm = app().getPackageManager();
        if (verb.equals("uninstall")) {
            boolean keepData = false;
            boolean forUser = false;
            String pkg = null;
            for (int i = 2; i < args.size(); i++) {
                if (args.get(i).equals("-k")) {
                    keepData = true;
                } else if (args.get(i).equals("--user")) {
                    forUser = true;
                    // The user id after --user is skipped and never checked, so every removal
                    // counts as user 0, where pm on a device acts on the user given.
                    i++;
                } else {
                    pkg = args.get(i);
                }
            }
            if (pkg == null) {
                return new Result("", "Error: package name not specified\n", 255);
            }
            ApplicationInfo info;
            try {
                info = pm.getApplicationInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return new Result("Failure [" + (forUser ? "not installed for 0" : "DELETE_FAILED_INTERNAL_ERROR") + "]\n", "", 1);
            }
            // A system app goes only for a user; its code stays on the system image.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !forUser) {
                return new Result("Failure [DELETE_FAILED_INTERNAL_ERROR]\n", "", 1);
            }
            if (forUser) {
                removedForUser.put(pkg, Shadows.shadowOf(pm).getInternalMutablePackageInfo(pkg));
            }
            Shadows.shadowOf(pm).deletePackage(pkg);
            Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null))
                    .putExtra(Intent.EXTRA_UID, info.uid)
                    .putExtra(Intent.EXTRA_DATA_REMOVED, !keepData)
                    .putExtra(Intent.EXTRA_REPLACING, false);
            app().sendBroadcast(removed);
            if (!keepData) {
                app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.fromParts("package", pkg, null))
                        .putExtra(Intent.EXTRA_UID, info.uid));
            }
            return ok("Success\n");
        }
        if (verb.equals("install-existing")) {
            // A package removed for the user comes back from where it stayed (the system image)
            String pkg = args.get(args.size() - 1);
            PackageInfo kept = removedForUser.remove(pkg);
            if (kept != null) {
                Shadows.shadowOf(pm).getDeletedPackages().remove(pkg);
                Shadows.shadowOf(pm).installPackage(kept);
                app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
            } else {
                try {
                    pm.getPackageInfo(pkg, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return new Result("", "android.content.pm.PackageManager$NameNotFoundException: Package " + pkg + " doesn't exist\n", 1);
                }
            }
            return ok("Package " + pkg + " installed for user: 0\n");
        }
        if (verb.equals("grant")) {
            List<String> rest = new ArrayList<>(args.subList(2, args.size()));
            if (rest.size() > 1 && rest.get(0).equals("--user")) {
                rest = rest.subList(2, rest.size());
            }
            if (rest.size() != 2) {
                return new Result("", "Error: no package or permission specified\n", 255);
            }
            String pkg = rest.get(0);
            String permission = rest.get(1);
            PackageInfo info;
            try {
                info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalArgumentException("Unknown package: " + pkg);
            }
            int index = info.requestedPermissions == null ? -1 : Arrays.asList(info.requestedPermissions).indexOf(permission);
            if (index < 0) {
                throw new SecurityException("Package " + pkg + " has not requested permission " + permission);
            }
            PackageInfo stored = Shadows.shadowOf(pm).getInternalMutablePackageInfo(pkg);
            if (stored.requestedPermissionsFlags != null && index < stored.requestedPermissionsFlags.length) {
                // Any permission the package requested is marked granted here, while pm on a
                // device refuses permissions that are neither runtime nor development ones.
                stored.requestedPermissionsFlags[index] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
            }
            if (pkg.equals(app().getPackageName())) {
                Shadows.shadowOf(app()).grantPermissions(permission);
            }
            return ok("");
        }
        return new Result("", "Unknown command: " + verb + "\n", 255);
    }

    private Result settings(List<String> args) {
        if (args.size() < 5 || !args.get(1).equals("put")) {
            return new Result("", "Invalid command: " + String.join(" ", args.subList(1, args.size())) + "\n", 255);
        }
        ContentResolver resolver = app().getContentResolver();
        String key = args.get(3);
        String value = args.get(4);
        switch (args.get(2)) {
            case "secure":
                Settings.Secure.putString(resolver, key, value);
                break;
            case "global":
                Settings.Global.putString(resolver, key, value);
                break;
            case "system":
                Settings.System.putString(resolver, key, value);
                break;
            default:
                return new Result("", "Invalid namespace '" + args.get(2) + "'\n", 255);
        }
        return ok("");
    }

    /**
     * svc power shutdown|reboot [reason]: the system sends ACTION_SHUTDOWN, turns the screen off and
     * sets sys.powerctl, the property init powers the TV down by.
     */
    private Result svc(List<String> args) {
        String action = args.size() > 2 && args.get(1).equals("power") ? args.get(2) : "";
        if (!action.equals("shutdown") && !action.equals("reboot")) {
            return new Result("", "Unknown command: " + String.join(" ", args.subList(1, args.size())) + "\n", 1);
        }
        String reason = args.size() > 3 ? args.get(3) : null;
        PowerManager power = app().getSystemService(PowerManager.class);
        // Nothing shuts down or restarts here: the device keeps running with the screen marked
        // off, where the real command powers the TV down or reboots it.
        app().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        Shadows.shadowOf(power).setIsInteractive(false);
        if (action.equals("reboot")) {
            power.reboot(reason);
            SystemProperties.set("sys.powerctl", "reboot," + (reason == null ? "" : reason));
        } else {
            SystemProperties.set("sys.powerctl", "shutdown,userrequested");
        }
        return ok("");
    }

    private Result input(List<String> args) {
        if (args.size() < 3 || !args.get(1).equals("keyevent")) {
            return new Result("", "Error: Unknown command: " + (args.size() > 1 ? args.get(1) : "") + "\n", 1);
        }
        List<Integer> codes = new ArrayList<>();
        for (String key : args.subList(2, args.size())) {
            int code;
            if (key.matches("\\d+")) {
                code = Integer.parseInt(key);
            } else {
                try {
                    code = KeyEvent.class.getField(key.startsWith("KEYCODE_") ? key : "KEYCODE_" + key).getInt(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Unknown keycode: " + key);
                }
            }
            codes.add(code);
        }
        for (int code : codes) {
            pressKey(code);
        }
        return ok("");
    }

    private Result dumpsys(List<String> args) {
        String service = args.size() > 1 ? args.get(1) : "";
        StringBuilder out = new StringBuilder();
        if (service.equals("power")) {
            long now = SystemClock.uptimeMillis();
            boolean awake = app().getSystemService(PowerManager.class).isInteractive();
            // Only a handful of the fields that dumpsys power reports on a device are printed; a
            // reader looking for any other field finds none.
            out.append("POWER MANAGER (dumpsys power)\n\nPower Manager State:\n")
                    .append("  mWakefulness=").append(awake ? "Awake" : "Asleep").append('\n')
                    .append("  mWakefulnessChanging=false\n")
                    .append("  mLastWakeTime=").append(lastWakeTime).append(" (").append(now - lastWakeTime).append(" ms ago)\n")
                    .append("  mLastSleepTime=").append(lastSleepTime).append(" (").append(now - lastSleepTime).append(" ms ago)\n")
                    .append("  mLastSleepReason=").append(lastSleepReason).append('\n');
        } else if (service.equals("window")) {
            String focus = "null";
            String holdScreen = "null";
            String wakeLockHolder = "null";
            PowerManager.WakeLock wakeLock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
            // Only the window list and three summary fields are printed, far less than dumpsys
            // window gives on a device.
            out.append("WINDOW MANAGER WINDOWS (dumpsys window windows)\n");
            int index = 0;
            for (View root : windows()) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
                String name = "Window{" + Integer.toHexString(System.identityHashCode(root)) + " u0 " + params.getTitle() + "}";
                boolean visible = root.getVisibility() == View.VISIBLE && root.isAttachedToWindow();
                out.append("  Window #").append(index++).append(' ').append(name).append(":\n")
                        .append("    mViewVisibility=0x").append(Integer.toHexString(root.getVisibility()))
                        .append(" mHaveFrame=true mObscured=false\n");
                if (root.hasWindowFocus()) {
                    focus = name;
                }
                if (visible && holdScreen.equals("null")
                        && ((params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0 || keepsScreenOn(root))) {
                    holdScreen = name;
                }
                if (visible && wakeLockHolder.equals("null") && wakeLock != null && wakeLock.isHeld()) {
                    wakeLockHolder = name;
                }
            }
            out.append("\n  mCurrentFocus=").append(focus).append('\n')
                    .append("  mHoldScreenWindow=").append(holdScreen).append('\n')
                    .append("  mLastWakeLockHoldingWindow=").append(wakeLockHolder).append('\n');
        } else if (service.equals("activity") && args.size() > 2 && args.get(2).equals("recents")) {
            ActivityManager am = app().getSystemService(ActivityManager.class);
            out.append("ACTIVITY MANAGER RECENT TASKS (dumpsys activity recents)\n  Recent tasks:\n");
            int index = 0;
            for (ActivityManager.RecentTaskInfo task : am.getRecentTasks(Integer.MAX_VALUE, 0)) {
                String pkg = task.baseIntent != null && task.baseIntent.getComponent() != null
                        ? task.baseIntent.getComponent().getPackageName()
                        : task.baseActivity != null ? task.baseActivity.getPackageName() : "";
                String affinity = pkg;
                try {
                    affinity = app().getPackageManager().getApplicationInfo(pkg, 0).uid + ":" + pkg;
                } catch (PackageManager.NameNotFoundException e) {
                    // A task whose app is gone keeps its bare affinity
                }
                boolean home = task.baseIntent != null && task.baseIntent.hasCategory(Intent.CATEGORY_HOME);
                out.append("  * Recent #").append(index++).append(": Task{")
                        .append(Integer.toHexString(System.identityHashCode(task))).append(" #").append(task.taskId)
                        .append(" type=").append(home ? "home" : "standard").append(" A=").append(affinity)
                        .append(" U=0 visible=").append(task.isVisible).append(" mode=fullscreen translucent=false sz=")
                        .append(task.numActivities).append("}\n");
            }
        } else {
            return new Result("", "Can't find service: " + service + "\n", 0);
        }
        return ok(out.toString());
    }

    private Result am(List<String> args) {
        if (args.size() < 3 || !args.get(1).equals("force-stop")) {
            return new Result("", "Unknown command: " + (args.size() > 1 ? args.get(1) : "") + "\n", 255);
        }
        String pkg = args.get(args.size() - 1);
        app().getSystemService(ActivityManager.class).forceStopPackage(pkg);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_RESTARTED, Uri.fromParts("package", pkg, null)));
        return ok("");
    }

    /** The root views of the windows on screen. */
    private static List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** Whether a shown view asks to keep the screen on, which puts the flag on its window. */
    private static boolean keepsScreenOn(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getKeepScreenOn()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (keepsScreenOn(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The command's words, with sh's single and double quotes. */
    private static List<String> words(String command) {
        // Only quotes are honoured. Backslashes, $ expansion and the operators ;, | and && stay
        // literal inside words. So echo a; reboot runs as one echo printing a; reboot, where sh
        // would run two commands.
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    word.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                if (word == null) {
                    word = new StringBuilder();
                }
            } else if (Character.isWhitespace(c)) {
                if (word != null) {
                    words.add(word.toString());
                    word = null;
                }
            } else {
                if (word == null) {
                    word = new StringBuilder();
                }
                word.append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Result ok(String stdout) {
        return new Result(stdout, "", 0);
    }
}
