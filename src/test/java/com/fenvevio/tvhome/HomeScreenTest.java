/*
 * Each test seeds the "tvhome" preferences and Robolectric's shadowed services (packages, network,
 * audio, permissions, build). It then starts the home activity through the Tv helper and drives it
 * with key presses, intents and looper time. It checks the activity's fields, the visible texts,
 * the foreign intents started, toasts and captured log lines. The helpers build on each other:
 * focus() describes the focused view with every text inside it, choose() presses a key until that
 * description contains a wanted text and then presses OK, idle() advances the main-looper clock so
 * delayed timers fire, and logs()/logged() read ShadowLog output by tag.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import stubs.Adbd;
import stubs.SonyTv;

/**
 * The home screen core: its start, the Home, Back and Menu keys, the header buttons, pinned TV
 * inputs, the photo-frame idle timer and offer, the ADB notice, the home-guard link and the
 * lifecycle log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class HomeScreenTest {
    /**
     * Mode 0 is Context.MODE_PRIVATE. The file name matches the one GlassTest reads through the
     * app.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tvhome", 0);
    }

    /** The usual start: welcome done, no intro, photo frame already offered. */
    private static SharedPreferences.Editor plain() {
        // Returns the editor uncommitted so a test can chain more values before calling commit().
        return prefs().edit().putBoolean("welcome_completed", true).putString("intro", "off").putBoolean("frame_offered", true);
    }

    private static HomeActivity home(Tv tv) {
        return (HomeActivity) tv.front();
    }

    /** The focused view with the texts inside it. */
    private static String focus(Tv tv) {
        // The result is Tv.describe of the focused view followed by each TextView text inside it,
        // each in quotes. A focused view that is not a ViewGroup yields its description alone.
        return texts(tv.focused(), new StringBuilder(Tv.describe(tv.focused()))).toString();
    }

    /**
     * The method recurses into every child, TextViews included, so texts at any depth are appended
     * in child order.
     */
    private static StringBuilder texts(View view, StringBuilder text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView) {
                    text.append(" \"").append(((TextView) child).getText()).append('"');
                }
                texts(child, text);
            }
        }
        return text;
    }

    /** Presses the key until the view showing the text has the focus, then OK. */
    private static void choose(Tv tv, String key, String text) throws Exception {
        // If the focus already shows the text, no key is pressed. The loop gives up after 12
        // presses, and the assertion then fails with the focus description as its message.
        for (int i = 0; i < 12 && !focus(tv).contains(text); i++) {
            tv.press(key);
        }
        assertTrue(focus(tv), focus(tv).contains(text));
        tv.press("DPAD_CENTER");
    }

    /** Lets time pass on the main looper without the app's own threads, then lets the TV act on it. */
    private static void idle(Tv tv, int seconds) throws Exception {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due, so
        // minute-long timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        tv.settle(100);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static boolean logged(String tag, String part) {
        return logs(tag).stream().anyMatch(m -> m.contains(part));
    }

    @Test
    public void startShowsWelcomeUntilCompletedThenIntroOncePerBoot() throws Exception {
        // With no preferences set, the welcome shows "Continue". Two OKs complete it, and no
        // normal intro play may be logged on this start.
        Tv tv = new Tv().home();
        assertTrue(tv.texts().contains("Continue"));
        assertTrue(tv.services.stream().anyMatch(s -> s instanceof KeeperService));
        tv.press("DPAD_CENTER", "DPAD_CENTER");
        assertTrue(prefs().getBoolean("welcome_completed", false));
        assertNull(home(tv).welcome);
        assertFalse(logged("TigrisBoot", "play wake=false preview=false"));

        // Clearing intro_boot lets the next start play the intro. Exactly one normal play is then
        // logged, and a further start adds none.
        prefs().edit().putLong("intro_boot", 0L).commit();
        tv.press("HOME");
        tv = new Tv().home();
        assertFalse(tv.texts().contains("Continue"));
        assertEquals(1, logs("TigrisBoot").stream().filter(m -> m.startsWith("play wake=false preview=false")).count());
        tv = new Tv().home();
        assertEquals(1, logs("TigrisBoot").stream().filter(m -> m.startsWith("play wake=false preview=false")).count());
    }

    @Test
    public void startLoadsAppsAndReloadsOnPackageBroadcasts() throws Exception {
        plain().commit();
        TileGridTest.install("com.example.apple", "Apple", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        Tv tv = new Tv().home();
        assertTrue(TileGridTest.tiles(tv).toString(), TileGridTest.tiles(tv).contains("Apple"));

        TileGridTest.install("com.example.zebra", "Zebra", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        // A package: URI names the added app. The 1500 ms settle gives the reload time to finish.
        tv.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.zebra")));
        tv.settle(1500);
        assertTrue(TileGridTest.tiles(tv).contains("Zebra"));

        // Both the activity and the package are removed before the broadcast, so the reload can no
        // longer find Apple.
        shadowOf(tv.app.getPackageManager()).removeActivity(new ComponentName("com.example.apple", "com.example.apple.Main"));
        shadowOf(tv.app.getPackageManager()).removePackage("com.example.apple");
        tv.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.apple")));
        tv.settle(1500);
        assertFalse(TileGridTest.tiles(tv).contains("Apple"));
    }

    @Test
    public void frameOfferShowsOnceAndItsAnswerIsKept() throws Exception {
        // frame_offered is left unset, so the offer shows. "Not now" records that it was offered,
        // leaves the frame off, and keeps it from showing on the next start.
        prefs().edit().putBoolean("welcome_completed", true).putString("intro", "off").commit();
        Tv tv = new Tv().home();
        assertTrue(tv.texts().contains("Photo frame"));
        choose(tv, "DPAD_DOWN", "Not now");
        assertFalse(tv.texts().contains("Photo frame"));
        assertTrue(prefs().getBoolean("frame_offered", false));
        assertFalse(prefs().getBoolean("frame_screensaver", false));
        tv.press("HOME");
        tv = new Tv().home();
        assertFalse(tv.texts().contains("Photo frame"));
    }

    @Test
    public void homeKeyClosesEverythingAndSelectsTheFirstTile() throws Exception {
        // Without frame_offered, the offer panel is open at start, and HOME must close it.
        prefs().edit().putBoolean("welcome_completed", true).putString("intro", "off").commit();
        for (int i = 0; i < 20; i++) {
            TileGridTest.install("com.example.app" + i, "App " + i, false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        }
        Tv tv = new Tv().home();
        assertFalse(home(tv).panels.isEmpty());
        tv.press("HOME");
        assertTrue(home(tv).panels.isEmpty());
        String first = Tv.describe(tv.focused());

        // Three downs and a right leave a scrolled grid and a non-first tile focused. HOME must
        // reset the selection and the scroll and move focus back to the first tile.
        tv.press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT");
        assertTrue(home(tv).gridScroll > 0);
        tv.press("BACK");
        assertTrue(home(tv).control.visible);
        tv.press("HOME");
        assertFalse(home(tv).control.visible);
        assertEquals(0, home(tv).selectedIndex);
        assertEquals(0, home(tv).gridScroll);
        assertEquals(first, Tv.describe(tv.focused()));
    }

    @Test
    public void doubleHomeOpensTheSwitcherOnlyWhenEnabled() throws Exception {
        plain().commit();
        Tv tv = new Tv().home();
        // Two home intents 200 ms apart. With double_home_switcher off they leave the home in
        // front, and the same pair after enabling it opens the switcher. The 1000 ms settle keeps
        // the second pair apart from the first.
        tv.activities.peek().newIntent(Tv.homeIntent());
        tv.settle(200);
        tv.activities.peek().newIntent(Tv.homeIntent());
        tv.settle(500);
        assertTrue(tv.front() instanceof HomeActivity);

        prefs().edit().putBoolean("double_home_switcher", true).commit();
        tv.settle(1000);
        tv.activities.peek().newIntent(Tv.homeIntent());
        tv.settle(200);
        tv.activities.peek().newIntent(Tv.homeIntent());
        tv.settle(500);
        assertTrue(tv.front() instanceof AppSwitcherActivity);
    }

    @Test
    public void homeExtrasPreviewAndKeepOrDropTheReturnTicket() throws Exception {
        plain().commit();
        TileGridTest.install("com.example.apple", "Apple", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        Tv tv = new Tv().home();
        // WELCOME_PREVIEW shows the welcome even though it was completed, and BACK closes it.
        // INTRO_PREVIEW logs a play with preview=true and shows the boot cover, then 30 s pass
        // before the grid is used.
        tv.start(new Intent(Tv.homeIntent()).putExtra("com.fenvevio.tvhome.WELCOME_PREVIEW", true)).settle(1500);
        assertNotNull(home(tv).welcome);
        tv.press("BACK");
        assertNull(home(tv).welcome);
        tv.start(new Intent(Tv.homeIntent()).putExtra("com.fenvevio.tvhome.INTRO_PREVIEW", true));
        assertTrue(logged("TigrisBoot", "play wake=false preview=true"));
        assertNotNull(home(tv).bootCover);
        tv.settle(30000);

        choose(tv, "DPAD_RIGHT", "Apple");
        assertEquals("com.example.apple", tv.foreign.get(tv.foreign.size() - 1).getComponent().getPackageName());
        View apple = tv.focused();
        float[] lowered = {0};
        // The listener keeps the largest translationY seen when an animation starts on the
        // launched tile. The GUARD extra must lower it, but after OK sets a return ticket, the
        // WAKE extra clears the ticket without lowering the tile again.
        apple.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                lowered[0] = Math.max(lowered[0], apple.getTranslationY());
            }
        });
        tv.start(new Intent(Tv.homeIntent()).putExtra("com.example.tvhome.GUARD", true));
        assertTrue(lowered[0] > 0);
        lowered[0] = 0;
        tv.press("DPAD_CENTER");
        assertNotNull(home(tv).returnTicket);
        tv.start(new Intent(Tv.homeIntent()).putExtra("com.example.tvhome.WAKE", true));
        assertNull(home(tv).returnTicket);
        assertEquals(0f, lowered[0], 0f);
    }

    @Test
    public void backAndMenuCloseTheTopLayerElseOpenTheControlCenter() throws Exception {
        prefs().edit().putBoolean("welcome_completed", true).putString("intro", "off").commit();
        Tv tv = new Tv().home();
        // The frame offer is open at start, so the first BACK only closes that panel. Only the
        // second BACK reaches the control center.
        assertFalse(home(tv).panels.isEmpty());
        tv.press("BACK");
        assertTrue(home(tv).panels.isEmpty());
        String tile = Tv.describe(tv.focused());
        assertFalse(home(tv).control.visible);
        tv.press("BACK");
        assertTrue(home(tv).control.visible);
        tv.press("MENU");
        assertFalse(home(tv).control.visible);
        tv.press("MENU");
        assertTrue(home(tv).control.visible);
        tv.press("BACK");
        // With focus in the header, BACK returns focus to the tile focused before, and the
        // activity does not finish.
        tv.press("DPAD_UP");
        assertTrue(home(tv).header.hasFocus());
        tv.press("BACK");
        assertEquals(tile, Tv.describe(tv.focused()));
        assertFalse(home(tv).isFinishing());
    }

    @Test
    public void headerButtonsShowTheNetworkAndOpenTheirScreens() throws Exception {
        plain().commit();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities ethernet = ShadowNetworkCapabilities.newInstance();
        shadowOf(ethernet).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        // The shadow reports the active network as ethernet, so the button shows the ethernet icon
        // at full alpha.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ethernet);
        Tv tv = new Tv().home();
        HomeActivity home = home(tv);
        assertEquals(R.drawable.ic_ethernet, shadowOf(home.netButton.icon.getDrawable()).getCreatedFromResId());
        assertEquals(1.0f, home.netButton.getAlpha(), 0f);

        // With no active network info, a pause and resume refresh the button to the Wi-Fi icon at
        // 0.4 alpha.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tv.activities.peek().pause().resume();
        assertEquals(R.drawable.ic_wifi, shadowOf(home.netButton.icon.getDrawable()).getCreatedFromResId());
        assertEquals(0.4f, home.netButton.getAlpha(), 0f);

        tv.press("DPAD_UP");
        choose(tv, "DPAD_LEFT", "Network");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tv.foreign.get(0).getAction());
        tv.press("BACK");
        choose(tv, "DPAD_RIGHT", "Control Center");
        assertTrue(home.control.visible);
        tv.press("BACK");
        // Focus is put on the Control Center button so the rightward search for Profile starts
        // from there.
        home.ccButton.requestFocus();
        choose(tv, "DPAD_RIGHT", "Profile");
        assertTrue(tv.front() instanceof WallpaperActivity);
        assertTrue(tv.front().getIntent().getBooleanExtra("upload_avatar", false));
    }

    @Test
    public void pinnedTvInputBecomesATile() throws Exception {
        plain().commit();
        // A Sony manufacturer plus the SonyTv stub with an HDMI 1 input named "Console" supply the
        // input. try-with-resources stops the stub after the test.
        ShadowBuild.setManufacturer("Sony");
        try (SonyTv sony = SonyTv.start().hdmi(1, "Console", true)) {
            Tv tv = new Tv().home();
            tv.press("BACK");
            choose(tv, "DPAD_DOWN", "Input");
            choose(tv, "DPAD_DOWN", "Pin inputs");
            choose(tv, "DPAD_UP", "Console");
            // U+2713 is the check mark on a pinned input. The tile label joins the port and the
            // name with U+00B7, a middle dot.
            assertTrue(focus(tv), focus(tv).contains("\u2713"));
            assertEquals(1, prefs().getStringSet("pinned_inputs", Collections.emptySet()).size());
            tv.press("BACK");
            assertTrue(TileGridTest.tiles(tv).toString(), TileGridTest.tiles(tv).contains("HDMI 1 \u00b7 Console"));
        }
    }

    @Test
    public void frameIdleOpensTheFrameUnlessSomethingBlocks() throws Exception {
        // A one-minute frame idle gives the 60000 ms in the final log. frame_offered is unset, so
        // the offer appears, and "Turn on" enables the frame.
        prefs().edit().putBoolean("welcome_completed", true).putString("intro", "off").putInt("frame_idle_minutes", 1).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("idle_timer_takeover", 0).edit().putBoolean("active", true).commit();
        Tv tv = new Tv().home();
        choose(tv, "DPAD_LEFT", "Turn on");
        assertTrue(prefs().getBoolean("frame_screensaver", false));
        assertTrue(prefs().getBoolean("frame_offered", false));

        // With window focus lost, 61 s of idle must not open the frame.
        tv.activities.peek().windowFocusChanged(false);
        idle(tv, 61);
        assertTrue(tv.front() instanceof HomeActivity);
        tv.activities.peek().windowFocusChanged(true);
        // BACK opens the control center and DOWN moves within it. Idle is then logged as
        // suppressed by an open menu.
        tv.press("BACK", "DPAD_DOWN");
        idle(tv, 61);
        assertTrue(tv.front() instanceof HomeActivity);
        assertTrue(logged("TigrisFrame", "photo frame suppressed: welcome, intro, menu or control center is open"));

        tv.press("BACK");
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Any active media-usage playback blocks the frame, and the reason is logged.
        shadowOf(audio).setActivePlaybackConfigurationsFor(
                Collections.singletonList(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()));
        idle(tv, 61);
        assertTrue(tv.front() instanceof HomeActivity);
        assertTrue(logged("TigrisFrame", "photo frame suppressed: another app's media audio is active"));

        shadowOf(audio).setActivePlaybackConfigurationsFor(Collections.emptyList());
        // Once the playback list is empty, 16 more seconds of idle open FrameActivity.
        idle(tv, 16);
        assertTrue(tv.front() instanceof FrameActivity);
        assertTrue(logged("TigrisFrame", "opening photo frame; frame idle: 60000ms from in-app preference (1 min)"));
    }

    @Test
    public void adbNoticeChecksAdbAndOffersRetry() throws Exception {
        plain().commit();
        Tv tv = new Tv().home();
        tv.press("BACK");
        tv.press("DPAD_UP");
        choose(tv, "DPAD_RIGHT", "Sleep");
        choose(tv, "DPAD_DOWN", "Check ADB");
        assertEquals("Checking ADB access…", ShadowToast.getTextOfLatestToast());
        // The check runs in the background, so the test waits for the failure text before looking
        // for "Retry".
        tv.until(() -> tv.texts().contains("ADB not available"));
        assertTrue(tv.texts().contains("Retry"));
        // With the Adbd stub listening, Retry must set adb_ok, and the first command received is
        // the echo probe.
        try (Adbd adbd = Adbd.start()) {
            choose(tv, "DPAD_DOWN", "Retry");
            assertTrue(tv.until(() -> prefs().getBoolean("adb_ok", false)));
            assertEquals("echo tigris-adb-ready", adbd.commands.get(0));
        }
    }

    @Test
    public void guardLinkFollowsPauseAndResume() throws Exception {
        // The guard is on, the home is recorded as in front, and the secure-settings permission is
        // granted before the service starts. Idling 180 s first moves the clock forward before the
        // guard connects.
        plain().putBoolean("guard", true).putBoolean("home_in_front", true).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
        Tv tv = new Tv();
        idle(tv, 180);
        HomeGuardService guard = (HomeGuardService) tv.startService(tv.component("HomeGuardService"));
        guard.onServiceConnected();
        // On connecting, the guard records a kill time, and the home started afterwards logs that
        // the guard recreated it.
        assertTrue(guard.killedAt > 0);
        tv.home();
        assertTrue(logged("TigrisGuard", "recreatedByGuard=true"));
        assertTrue(HomeGuardService.homeInFront);

        // After a HOME key reaches the guard, a pause clears homeInFront both in the static field
        // and in the preference, and logs the guard bringing the home back. A resume sets the
        // preference again.
        guard.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        tv.activities.peek().pause();
        assertFalse(HomeGuardService.homeInFront);
        assertFalse(prefs().getBoolean("home_in_front", true));
        assertTrue(logged("TigrisGuard", "bringing Tigris back: pause"));
        tv.activities.peek().resume();
        assertTrue(prefs().getBoolean("home_in_front", false));
        guard.onDestroy();
    }

    @Test
    public void lifecycleIsLogged() throws Exception {
        plain().commit();
        Tv tv = new Tv().home();
        assertTrue(logged("TigrisBoot", "event=resume"));
        // The screen-off broadcast is delivered through the looper, so a short settle comes before
        // its log line is checked.
        tv.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        tv.settle(100);
        assertTrue(logged("TigrisBoot", "event=screen_off"));
        tv.activities.peek().pause();
        assertTrue(logged("TigrisBoot", "event=pause"));
        // frame_screensaver was never set in this test, and the pause logs that no frame idle is
        // scheduled.
        assertTrue(logged("TigrisFrame", "frame idle: not scheduled"));
    }
}
