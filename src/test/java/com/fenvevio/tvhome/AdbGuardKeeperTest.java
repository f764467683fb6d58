/*
 * Robolectric tests, on a landscape TV configuration, of the ADB-backed settings, the home guard
 * and the keeper service. Most tests open a SettingsActivity page through the Tv harness and press
 * rows found by content description. They then check the tvhome prefs, the system settings, the
 * log tag and the shell commands that an Adbd stub records. Looper time moves only through idle(),
 * which drives schedules and cooldowns. Usage events, however, are stamped with the wall clock.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import stubs.Adbd;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AdbGuardKeeperTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Tv harness and reads
     * prefs from that harness's app.
     */
    private final Tv tv = new Tv();
    private final SharedPreferences prefs = tv.app.getSharedPreferences("tvhome", 0);
    /**
     * The guard's accessibility service in the flattened form used by the
     * enabled_accessibility_services secure setting.
     */
    private static final String GUARD = "com.fenvevio.tvhome/com.fenvevio.tvhome.HomeGuardService";

    /** Settings > System > "ADB connection" probes the TV's adbd and stores adb_ok. */
    @Test
    public void adbProbe() throws Exception {
        settings("System");
        // try-with-resources stops adbd when the block ends, so the later click probes with
        // nothing listening and must report Not connected and clear adb_ok.
        try (Adbd adbd = Adbd.start()) {
            click("ADB connection");
            waitFor(() -> tv.texts().contains("Connected"));
            assertTrue(prefs.getBoolean("adb_ok", false));
            // Index 0 checks that this echo is the first command the probe sends.
            assertEquals("echo tigris-adb-ready", adbd.commands.get(0));
        }
        click("ADB connection");
        waitFor(() -> tv.texts().contains("Not connected"));
        assertFalse(prefs.getBoolean("adb_ok", true));
    }

    /** The guard and keep-ADB toggles get WRITE_SECURE_SETTINGS over ADB, then write the system settings. */
    @Test
    public void guardAndKeepAdbToggles() throws Exception {
        // Stored before Settings opens, so the System page is built with this flag already on.
        prefs.edit().putBoolean("force_vendor_options", true).commit();
        settings("System");
        click("Home guard");
        // With no adbd running, the WRITE_SECURE_SETTINGS grant cannot be obtained, so the toggle
        // reports this and guard stays false.
        waitFor(() -> tv.texts().contains("Permission not granted"));
        assertFalse(prefs.getBoolean("guard", false));
        try (Adbd adbd = Adbd.start()) {
            click("Home guard");
            waitFor(() -> prefs.getBoolean("guard", false));
            // Both the grant command and the resulting accessibility-services entry are checked,
            // tying the toggle to the work done over ADB.
            assertTrue(adbd.commands.contains("pm grant com.fenvevio.tvhome android.permission.WRITE_SECURE_SETTINGS"));
            assertTrue(secure("enabled_accessibility_services").contains(GUARD));
            click("Keep ADB on");
            waitFor(() -> prefs.getBoolean("keep_adb", false));
            assertEquals("1", Settings.Global.getString(tv.app.getContentResolver(), "adb_enabled"));
        }
        // Turning the guard off is done after adbd has closed; the test expects only the pref to
        // clear and the service to leave the secure setting.
        click("Home guard");
        waitFor(() -> !prefs.getBoolean("guard", true));
        assertFalse(secure("enabled_accessibility_services").contains(GUARD));
    }

    /** A stock launcher in front: the guard brings this home back, three times in a row at most; a Home press or the end of the cooldown brings it back again. */
    @Test
    public void guardBringsHomeBack() throws Exception {
        // Registers a second HOME activity, so the stock launcher can resolve as a home screen
        // next to this app.
        ComponentName stock = new ComponentName("com.google.android.tvlauncher", "com.google.android.tvlauncher.MainActivity");
        ShadowPackageManager pm = shadowOf(tv.app.getPackageManager());
        pm.addActivityIfNotPresent(stock);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(stock, home);
        // The permission and the accessibility entry are set up front so the guard starts out
        // enabled, with no trip through Settings.
        shadowOf(tv.app).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
        Settings.Secure.putString(tv.app.getContentResolver(), "enabled_accessibility_services", GUARD);
        prefs.edit().putBoolean("welcome_completed", true).putBoolean("guard", true).commit();
        tv.home();
        HomeGuardService guard = (HomeGuardService) tv.startService(tv.component("HomeGuardService"));
        guard.onServiceConnected();
        idle(Duration.ofSeconds(50));
        // Pauses and stops the home activity so it is no longer in front when the launcher event
        // arrives.
        tv.activities.peek().pause().stop();

        AccessibilityEvent window = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        window.setPackageName(stock.getPackageName());
        window.setClassName(stock.getClassName());
        guard.onAccessibilityEvent(window);
        // null adds no usage event: the window-state event just delivered already puts the stock
        // launcher in front.
        assertTrue(broughtBack(null));
        // After the return triggered by the event, three usage-driven returns still succeed and
        // the fourth is refused: four returns in all, then none.
        for (int i = 0; i < 3; i++) {
            assertTrue(broughtBack(stock));
        }
        assertFalse(broughtBack(stock));
        // A close-system-dialogs broadcast with reason homekey counts as a Home press and lets the
        // guard act again straight away.
        tv.app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        assertTrue(broughtBack(null));
        // Idling for 60 s runs out the cooldown, so the next stock launcher in front is sent home
        // again without any key press.
        idle(Duration.ofSeconds(60));
        assertTrue(broughtBack(stock));
    }

    /** KeeperService cleans every clean_interval hours (Settings > Power > Auto clean, sent as "reschedule"), leaving the app in front. */
    @Test
    public void keeperCleansOnSchedule() throws Exception {
        install("com.example.game");
        install("com.example.news");
        foreground("com.example.game", "com.example.game.Main");
        tv.startService(tv.component("KeeperService"));
        settings("Power");
        click("Auto clean");
        // One press of Auto clean sets the interval to 2.
        assertEquals(2, prefs.getInt("clean_interval", 0));
        // 119 minutes is one short of 2 × 60 = 120, so no clean may have run or been logged yet.
        idle(Duration.ofMinutes(119));
        tv.settle(500);
        assertTrue(ShadowLog.getLogsForTag("TigrisKeeper").isEmpty());
        // This extra minute reaches 120, which fires the scheduled clean.
        idle(Duration.ofMinutes(1));
        waitFor(() -> !ShadowLog.getLogsForTag("TigrisKeeper").isEmpty());
        // Two apps are installed and the game is in front, so the scheduled clean covers only the
        // one other app.
        assertTrue(ShadowLog.getLogsForTag("TigrisKeeper").get(0).msg.startsWith("scheduled clean of 1 apps"));
        // The app that was closed is news; the game, which is in front, is left running.
        assertEquals("com.example.news", shadowOf(tv.app.getSystemService(ActivityManager.class)).getBackgroundPackage());
    }

    /** Settings > Power > Clean now closes every other app and shows the memory left. */
    @Test
    public void cleanNow() throws Exception {
        install("com.example.game");
        install("com.example.news");
        foreground("com.example.game", "com.example.game.Main");
        settings("Power");
        click("Clean now");
        waitFor(() -> tv.texts().stream().anyMatch(text -> text.matches("\\d+ MB free")));
        // With the same two installs, the manual clean reports 2 apps where the scheduled clean
        // reports 1.
        assertTrue(ShadowLog.getLogsForTag("TigrisKeeper").get(0).msg.startsWith("manual clean of 2 apps"));
    }

    /** With "Power button" on, a power-key sleep shuts the TV down over ADB; another sleep or the option off does not. */
    @Test
    public void keeperShutsDownOnPowerKey() throws Exception {
        tv.startService(tv.component("KeeperService"));
        settings("Power");
        try (Adbd adbd = Adbd.start()) {
            // The power key is pressed before the Power button option is turned on, so within 1 s
            // no shell command may be sent.
            adbd.shell.pressKey(KeyEvent.KEYCODE_POWER);
            tv.settle(1000);
            assertTrue(adbd.commands.isEmpty());
            adbd.shell.pressKey(KeyEvent.KEYCODE_WAKEUP);
            click("Power button");
            // With the option on, a sleep key makes the app query dumpsys power, but it must not
            // shut the TV down.
            adbd.shell.pressKey(KeyEvent.KEYCODE_SLEEP);
            waitFor(() -> adbd.commands.contains("dumpsys power"));
            tv.settle(1000);
            assertFalse(adbd.commands.contains("svc power shutdown"));
            adbd.shell.pressKey(KeyEvent.KEYCODE_WAKEUP);
            adbd.shell.pressKey(KeyEvent.KEYCODE_POWER);
            // After waking, a power key with the option on is what leads to the shutdown command.
            waitFor(() -> adbd.commands.contains("svc power shutdown"));
        }
    }

    /**
     * Registers a launchable activity named pkg.Main, enough for the app to count the package as
     * installed.
     */
    private void install(String pkg) {
        shadowOf(tv.app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Main"));
    }

    /** Records that the app came to the front; usage stats go by the wall clock, which idling the looper does not move. */
    private void foreground(String pkg, String cls) throws InterruptedException {
        shadowOf(tv.app.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(pkg).setClass(cls).setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // Sleeping 5 ms gives the next event a later wall-clock timestamp, so the newest
        // foreground app is the unambiguous latest event.
        Thread.sleep(5);
    }

    /** Puts the stock launcher in front by usage stats (if given) and tells whether the guard started home within 3 s. */
    private boolean broughtBack(ComponentName stock) throws InterruptedException {
        if (stock != null) {
            foreground(stock.getPackageName(), stock.getClassName());
        }
        // The guard gets 3 s of looper time to react before the started activities are read.
        idle(Duration.ofSeconds(3));
        Intent started = shadowOf(tv.app).getNextStartedActivity();
        // Only a start of HomeActivity that carries the GUARD extra as true counts, so an ordinary
        // home start is not taken for a return by the guard.
        return started != null && started.getComponent().getClassName().equals(HomeActivity.class.getName())
                && started.getBooleanExtra("com.example.tvhome.GUARD", false);
    }

    /**
     * Runs every main-looper task due within the given time and advances the looper clock by that
     * amount.
     */
    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private String secure(String key) {
        String value = Settings.Secure.getString(tv.app.getContentResolver(), key);
        // An unset setting is mapped to "", so contains() checks never meet a null.
        return value == null ? "" : value;
    }

    private void settings(String page) throws Exception {
        // Marks the welcome flow done so SettingsActivity opens directly.
        prefs.edit().putBoolean("welcome_completed", true).commit();
        tv.start(tv.component("SettingsActivity")).settle(500);
        click(page);
    }

    /** Focuses the settings row with this title and presses OK on it. */
    private void click(String title) throws Exception {
        // The search starts at the front activity's decor view, so it finds only rows on the
        // screen now in front.
        View row = find(tv.front().getWindow().getDecorView(), title);
        if (row == null) {
            // The message lists the visible texts, so a missing row shows what the page held
            // instead.
            throw new AssertionError("no row " + title + " in " + tv.texts());
        }
        row.requestFocus();
        tv.press("DPAD_CENTER");
    }

    private static View find(View view, String title) {
        CharSequence label = view.getContentDescription();
        // The description must start with the title and a comma. For example, "Home guard, Off"
        // matches "Home guard", but a row titled "Home guardian" does not.
        if (view.isFocusable() && label != null && label.toString().startsWith(title + ",")) {
            return view;
        }
        // The search is depth-first in child order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitFor(BooleanSupplier condition) throws Exception {
        // The current screen texts become the assertion message, so a failed wait shows what was
        // on screen.
        assertTrue(tv.texts().toString(), tv.until(condition));
    }
}
