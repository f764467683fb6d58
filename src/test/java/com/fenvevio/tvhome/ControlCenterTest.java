/*
 * Each test opens the control center by pressing Back on the home screen, then picks tiles and
 * dialog rows by label and presses OK. Results are checked in several places: the commands the
 * Adbd stub records, the intents in tv.foreign, the tvhome prefs, the platform shadows and the
 * vendor stub's state. The vendor is chosen through ShadowBuild's manufacturer or brand. TV inputs
 * are published as a proxy binder service, which tearDown removes again, and setUp clears the
 * static RPC session so no session carries over between tests.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.media.tv.ITvInputManager;
import android.media.tv.TvContract;
import android.media.tv.TvInputInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import stubs.Adbd;
import stubs.SonyTv;
import unnamed.BraviaRpc;
import unnamed.ControlCenter;

/**
 * The control center as Back opens it over the home screen: power, restart and sleep through the
 * TV's adbd, the network, memory, frame and settings tiles, the sliders, the inputs and the
 * now-playing row, on a plain Android TV and on Sony, TCL, Xiaomi and Coocaa sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ControlCenterTest {
    private final Tv tv = new Tv();
    private final SharedPreferences prefs = tv.app.getSharedPreferences("tvhome", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Both first-run flags are stored before Home opens, so neither first-run step changes
        // what the home screen shows.
        prefs.edit().putBoolean("welcome_completed", true).putBoolean("frame_offered", true).commit();
        // The Bravia session lives as long as the app's process.
        BraviaRpc.session = null;
    }

    @After
    public void tearDown() {
        // Robolectric publishes no TV input service; take back the one a test published.
        ReflectionHelpers.<Map<String, ?>>getStaticField(ShadowServiceManager.class, "binderServices").remove(Context.TV_INPUT_SERVICE);
    }

    @Test
    public void powerRestartAndSleepGoToAdbdAfterConfirming() throws Exception {
        // With adb_ok already true, the power tiles act right after confirming, and the check-ADB
        // hint must be absent.
        prefs.edit().putBoolean("adb_ok", true).commit();
        try (Adbd adbd = Adbd.start()) {
            open();
            assertFalse(tv.texts().contains(text(R.string.i18n_controlcenter_017)));
            choose("Power");
            assertTrue(tv.texts().contains("Turn off the TV?"));
            choose("OK");
            choose("Restart");
            assertTrue(tv.texts().contains("Restart the TV?"));
            // Cancel sends nothing, so the expected list holds exactly one reboot, from the second
            // Restart.
            choose("Cancel");
            choose("Restart");
            choose("OK");
            choose("Sleep");
            tv.settle(3000);
            // The echo probes are dropped so only the action commands are compared, in the order
            // power, restart, sleep.
            adbd.commands.removeIf(command -> command.startsWith("echo "));
            assertEquals(List.of("svc power shutdown", "svc power reboot", "input keyevent KEYCODE_SLEEP"), adbd.commands);
            // Choosing Sleep also closes the control center.
            assertFalse(center().visible);
        }
    }

    @Test
    public void withoutAdbThePowerTilesAskToCheckAdbFirst() throws Exception {
        try (Adbd adbd = Adbd.start()) {
            open();
            // Without adb_ok, the hint text is shown on the panel.
            assertTrue(tv.texts().contains(text(R.string.i18n_controlcenter_017)));
            choose("Sleep");
            assertTrue(tv.texts().contains(text(R.string.i18n_controlcenter_029)));
            // Choosing this runs the ADB check against the running stub, which sets adb_ok; the
            // Sleep that prompted it is not sent.
            choose(text(R.string.i18n_controlcenter_030));
            tv.settle(3000);
            assertTrue(prefs.getBoolean("adb_ok", false));
            assertFalse(adbd.commands.contains("input keyevent KEYCODE_SLEEP"));
            // After the check, the hint is gone and Power goes straight to its confirmation.
            tv.press("BACK", "BACK");
            assertFalse(tv.texts().contains(text(R.string.i18n_controlcenter_017)));
            choose("Power");
            assertTrue(tv.texts().contains("Turn off the TV?"));
        }
    }

    @Test
    public void networkTileShowsTheConnectionAndOpensWifiSettings() throws Exception {
        ConnectivityManager connectivity = tv.app.getSystemService(ConnectivityManager.class);
        // Marks the active network as Ethernet, which the tile must show as connected.
        NetworkCapabilities ethernet = ShadowNetworkCapabilities.newInstance();
        shadowOf(ethernet).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ethernet);
        open();
        assertTrue(tv.texts().containsAll(List.of("Ethernet", "Connected")));
        // This Back closes the center and the next one reopens it, so the tile is read again after
        // the network is cleared.
        tv.press("BACK");
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        tv.press("BACK");
        assertTrue(tv.texts().containsAll(List.of("Wi-Fi", "Not connected")));
        choose("Wi-Fi");
        // tv.foreign collects the intents sent to other apps; the Wi-Fi tile must open the system
        // Wi-Fi settings and close the center.
        assertEquals("android.settings.WIFI_SETTINGS", tv.foreign.get(0).getAction());
        assertFalse(center().visible);
    }

    @Test
    public void cleanUpClosesBackgroundAppsAndShowsFreeMemory() throws Exception {
        shadowOf(tv.app.getPackageManager()).installPackage(packageInfo("com.example.game"));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 700 × 1048576 bytes must display as "700 MB free", so the label divides the available
        // memory by 1048576.
        memory.availMem = 700L * 1048576L;
        ActivityManager activityManager = tv.app.getSystemService(ActivityManager.class);
        shadowOf(activityManager).setMemoryInfo(memory);
        open();
        choose("Clean up");
        tv.settle(1000);
        // getBackgroundPackage reports the package that the clean closed.
        assertEquals("com.example.game", shadowOf(activityManager).getBackgroundPackage());
        assertTrue(tv.texts().contains("700 MB free"));
    }

    @Test
    public void photoFrameAndSettingsTilesOpenTheirScreens() throws Exception {
        open();
        choose("Photo frame");
        assertEquals(FrameActivity.class, tv.front().getClass());
        // HOME returns to the home screen and BACK reopens the control center there.
        tv.press("HOME", "BACK");
        choose("Settings");
        assertEquals(SettingsActivity.class, tv.front().getClass());
    }

    @Test
    public void slidersSetTheMusicVolumeAndShowNoBrightnessOnAPlainTv() throws Exception {
        AudioManager audio = tv.app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        open();
        // A plain TV shows "—" as the brightness value.
        assertEquals("—", valueOf(center().brightnessSlider));
        assertEquals("5", valueOf(center().volumeSlider));
        center().volumeSlider.requestFocus();
        // Each DPAD_RIGHT raises the volume by one step: 5 → 6 → 7.
        tv.press("DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume is changed outside the app. Moving focus and settling for 3 s must bring the
        // slider up to 10.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        tv.press("DPAD_DOWN").settle(3000);
        assertEquals("10", valueOf(center().volumeSlider));
    }

    @Test
    public void inputsAreListedSwitchedAndPinned() throws Exception {
        // Two HDMI inputs are published, so the input tile reads "2 inputs".
        tvInputs("com.android.tv.hdmi/.HdmiInput/HW2", "HDMI 1", "com.android.tv.hdmi/.HdmiInput/HW3", "HDMI 2");
        open();
        assertTrue(tv.texts().contains("2 inputs"));
        choose("Input");
        assertTrue(tv.texts().containsAll(List.of("Choose input", "HDMI 1", "HDMI 2")));
        choose("HDMI 2");
        Intent view = tv.foreign.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Switching goes through an ACTION_VIEW of the passthrough channel URI built from the
        // chosen input's id.
        assertEquals(TvContract.buildChannelUriForPassthroughInput("com.android.tv.hdmi/.HdmiInput/HW3"), view.getData());

        tv.press("BACK", "BACK");
        choose("Input");
        // Enters pin mode, where choosing an input toggles its pin instead of switching to it.
        choose("Pin inputs");
        choose("HDMI 1");
        Set<String> pinned = prefs.getStringSet("pinned_inputs", Set.of());
        // One set entry per pin: the passthrough URI, then the label, each followed by U+001F.
        assertEquals(Set.of(TvContract.buildChannelUriForPassthroughInput("com.android.tv.hdmi/.HdmiInput/HW2") + "\u001fHDMI 1\u001f"), pinned);
        // A pinned row gains a check mark and two spaces before its label; choosing that row
        // unpins the input.
        assertTrue(tv.texts().contains("\u2713  HDMI 1"));
        choose("\u2713  HDMI 1");
        assertTrue(prefs.getStringSet("pinned_inputs", Set.of()).isEmpty());
        choose("HDMI 2");
        // Done keeps the single pin of HDMI 2 and leaves pin mode, so the "Pin inputs" row is
        // gone.
        choose("Done");
        assertEquals(1, prefs.getStringSet("pinned_inputs", Set.of()).size());
        assertFalse(tv.texts().contains("Pin inputs"));
    }

    @Test
    public void sonyTvDrivesInputsVolumeAndBrightnessWithItsAuthCookie() throws Exception {
        // The manufacturer string selects the vendor path, which drives the stub over RPC instead
        // of sending platform intents.
        ShadowBuild.setManufacturer("Sony");
        try (SonyTv sony = SonyTv.start().hdmi(1, "Console", true).hdmi(2, "", false).volume("speaker", 12, 0, 100)
                .brightness(30, 0, 50).playing("extInput:hdmi?port=1")) {
            open();
            // The input label joins the port and its title with " · "; 30 and 12 are the stub's
            // brightness and volume.
            assertTrue(tv.texts().containsAll(List.of("HDMI 1 · Console", "30", "12")));
            center().volumeSlider.requestFocus();
            tv.press("DPAD_RIGHT");
            // On this path one DPAD_RIGHT moves the volume from 12 to 14, a step of 2, where the
            // plain TV steps by 1.
            assertEquals(14, sony.volume("speaker"));
            // A working session leaves bravia_auth_attempt at 0, whereas the next test seeds it
            // with a recent time.
            assertEquals(0L, prefs.getLong("bravia_auth_attempt", -1L));

            // Even after the stub forgets its registered clients, the next brightness step still
            // reaches it: 30 → 32.
            sony.forgetClients();
            center().brightnessSlider.requestFocus();
            tv.press("DPAD_RIGHT");
            assertEquals(32, sony.brightness());

            choose("Input");
            choose("HDMI 2");
            assertEquals("extInput:hdmi?port=2", sony.playing());
            // The input is switched over RPC alone; no intent is sent to another app.
            assertTrue(tv.foreign.isEmpty());
        }
    }

    @Test
    public void braviaWaitsHalfAnHourAfterAFailedRegistration() throws Exception {
        ShadowBuild.setManufacturer("Sony");
        // The last failed attempt was 10 minutes ago, inside the 30-minute wait, so nothing goes
        // over RPC. Brightness stays at 30, and the input falls back to the passthrough intent.
        prefs.edit().putLong("bravia_auth_attempt", System.currentTimeMillis() - 10 * 60000L).commit();
        tvInputs("com.sony.dtv.hdmi/.HdmiInput/HW3", "HDMI 2");
        try (SonyTv sony = SonyTv.start().hdmi(2, "Console", true).brightness(30, 0, 50)) {
            open();
            center().brightnessSlider.requestFocus();
            tv.press("DPAD_RIGHT");
            assertEquals(30, sony.brightness());
            choose("Input");
            choose("HDMI 2 · Console");
            assertNull(sony.playing());
            assertEquals(TvContract.buildChannelUriForPassthroughInput("com.sony.dtv.hdmi/.HdmiInput/HW3"), tv.foreign.get(0).getData());
            tv.press("BACK", "BACK");
            center().brightnessSlider.requestFocus();
            // Moving the attempt back to 31 minutes ago passes the 30-minute wait, so the next
            // step registers and raises brightness to 32.
            prefs.edit().putLong("bravia_auth_attempt", System.currentTimeMillis() - 31 * 60000L).commit();
            tv.press("DPAD_RIGHT");
            assertEquals(32, sony.brightness());
        }
    }

    @Test
    public void nowPlayingShowsTheSessionAndSendsOnlyAdvertisedCommands() throws Exception {
        List<String> sent = new ArrayList<>();
        // The proxy records the name of every controller call except the three object methods. It
        // answers false to calls returning boolean and null to all others.
        ISessionController binder = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return new Binder();
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            sent.add(method.getName());
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        MediaController controller = new MediaController(tv.app, new MediaSession.Token(0, binder));
        shadowOf(controller).setPackageName("com.example.player");
        // Only skip-to-next and play/pause are advertised. Play/Pause on a playing session sends
        // pause, and Previous must send nothing, so the list is ["pause", "next"].
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f)
                .setActions(PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_PLAY_PAUSE).build());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Night Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "The Band").build());
        shadowOf(tv.app.getSystemService(MediaSessionManager.class)).addController(controller);
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Main");
        // A launcher activity in the player's package, so choosing the title opens that app.
        installActivity(player);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(tv.app.getPackageManager()).addIntentFilterForActivity(player, launcher);
        open();
        assertTrue(tv.texts().containsAll(List.of("Night Song", "The Band")));
        choose("Play/Pause");
        choose("Next");
        choose("Previous");
        tv.settle(1000);
        assertEquals(List.of("pause", "next"), sent);
        choose("Night Song");
        assertEquals("com.example.player", tv.foreign.get(0).getPackage());
    }

    @Test
    public void coocaaShowsOneInputThatOpensItsSourceDialog() throws Exception {
        // With the source-dialog activity installed and the brand set, the panel shows a single
        // input row.
        installActivity(new ComponentName("com.tianci.movieplatform", "com.ccos.cooui.homepage.tvsource.SourceDialogActivity"));
        ShadowBuild.setBrand("Coocaa");
        open();
        assertTrue(tv.texts().contains(text(R.string.i18n_coocaaadapter_002)));
        choose("Input");
        choose(text(R.string.i18n_coocaaadapter_001));
        assertEquals("coocaa.intent.action.SOURCE_DIALOG", tv.foreign.get(0).getAction());
    }

    @Test
    public void xiaomiInputsAndBacklightGoToTheMiTvApps() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        shadowOf(tv.app.getPackageManager()).installPackage(packageInfo("com.xiaomi.mitv.tvplayer"));
        tvInputs("com.mitv.tvinput/.HdmiInput/HW5", "HDMI 1");
        Settings.Global.putInt(tv.app.getContentResolver(), "picture_backlight", 40);
        // The grant allows the backlight value to be written to Settings.Global.
        shadowOf(tv.app).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
        open();
        assertEquals("40", valueOf(center().brightnessSlider));
        center().brightnessSlider.requestFocus();
        tv.press("DPAD_RIGHT");
        // One step moves the backlight from 40 to 44.
        assertEquals(44, Settings.Global.getInt(tv.app.getContentResolver(), "picture_backlight"));
        choose("Input");
        choose("HDMI 1");
        Intent play = tv.foreign.get(0);
        assertEquals("com.xiaomi.mitv.tvplayer.EXTSRC_PLAY", play.getAction());
        assertEquals(23, play.getIntExtra("input", 0));
    }

    @Test
    public void tclShowsOneInputThatOpensItsTvApp() throws Exception {
        ShadowBuild.setManufacturer("TCL");
        shadowOf(tv.app.getPackageManager()).installPackage(packageInfo("com.tcl.tv"));
        open();
        assertTrue(tv.texts().contains(text(R.string.i18n_tcladapter_002)));
        choose("Input");
        choose(text(R.string.i18n_tcladapter_001));
        // Choosing the single input opens the vendor TV activity by explicit component.
        assertEquals(new ComponentName("com.tcl.tv", "com.tcl.tv.TVActivity"), tv.foreign.get(0).getComponent());
    }

    private void open() throws Exception {
        // Back on the home screen opens the center; the 1.5 s settle runs queued work before the
        // tiles are read.
        tv.home().press("BACK");
        assertTrue(center().visible);
        tv.settle(1500);
    }

    private ControlCenter center() {
        // The cast fails if anything other than HomeActivity is in front.
        return ((HomeActivity) tv.front()).control;
    }

    private String text(int id) {
        return tv.app.getString(id);
    }

    /** Focuses the topmost shown focusable view labelled with the text and presses OK on it. */
    private void choose(String label) throws Exception {
        View view = find(tv.front().getWindow().getDecorView(), label);
        assertNotNull(label, view);
        assertTrue(label, view.requestFocus());
        tv.press("DPAD_CENTER");
    }

    private static View find(View view, String label) {
        // Hidden subtrees are skipped, so rows behind a closed panel cannot match.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are scanned last to first, and before their parent. This way the topmost
            // and deepest labelled view wins, for example a dialog row over a tile with the same
            // text.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // String.valueOf turns a missing description into "null", so an unlabelled view can still
        // match through a shown TextView among its descendants.
        boolean labelled = label.contentEquals(String.valueOf(view.getContentDescription())) || hasText(view, label);
        return view.isFocusable() && labelled ? view : null;
    }

    private static boolean hasText(View view, String label) {
        if (view instanceof TextView) {
            return view.isShown() && label.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String valueOf(View slider) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) slider).getChildCount(); i++) {
            View child = ((ViewGroup) slider).getChildAt(i);
            if (child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        // The value is the text of the last direct TextView child; a slider with no TextView
        // children throws here.
        return texts.get(texts.size() - 1);
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        // An enabled application info lets installPackage register the package as usable.
        info.applicationInfo.enabled = true;
        return info;
    }

    private void installActivity(ComponentName name) {
        ActivityInfo activity = shadowOf(tv.app.getPackageManager()).addActivityIfNotPresent(name);
        // Exported and enabled, so intents from the app can resolve to this activity.
        activity.exported = true;
        activity.enabled = true;
        activity.applicationInfo.enabled = true;
    }

    /** Publishes the TV's input service with HDMI inputs (id, label, ...), all connected. */
    @SuppressWarnings("unchecked")
    private static void tvInputs(String... idsAndLabels) throws Exception {
        Constructor<TvInputInfo> make = null;
        for (Constructor<?> constructor : TvInputInfo.class.getDeclaredConstructors()) {
            // The TvInputInfo constructor is picked by parameter count: the declared one with 18
            // parameters. If none matches, make stays null and setAccessible throws.
            if (constructor.getParameterCount() == 18) {
                make = (Constructor<TvInputInfo>) constructor;
            }
        }
        make.setAccessible(true);
        List<TvInputInfo> inputs = new ArrayList<>();
        for (int i = 0; i < idsAndLabels.length; i += 2) {
            ResolveInfo service = new ResolveInfo();
            service.serviceInfo = new ServiceInfo();
            // The service package is the part of the id before the first '/'.
            service.serviceInfo.packageName = idsAndLabels[i].substring(0, idsAndLabels[i].indexOf('/'));
            inputs.add(make.newInstance(service, idsAndLabels[i], TvInputInfo.TYPE_HDMI, true, idsAndLabels[i + 1], 0, null, null,
                    null, null, false, false, 0, null, false, 0, null, null));
        }
        // getTvInputList returns the built list; any other call returns 0, false or null according
        // to its return type.
        ITvInputManager manager = (ITvInputManager) Proxy.newProxyInstance(ITvInputManager.class.getClassLoader(),
                new Class<?>[]{ITvInputManager.class}, (proxy, method, args) -> method.getName().equals("getTvInputList") ? inputs
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        // The registration lives in a static map and outlasts the test, which is why tearDown
        // removes it.
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, manager);
    }
}
