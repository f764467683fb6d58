/*
 * Exercises the settings activity end to end on a simulated 960x540 TV. Each test opens Settings
 * from its home-grid tile with settings(), then works rows with remote keys through click, focus
 * and key. Results are read back from the rows' text views, the "tvhome" preferences, the started
 * activities and the latest dialog. Rows are looked up by title in the current page's list on
 * every call, so helpers stay correct after a page change. Stub adb and web servers record what
 * the app sends, and install() adds fake packages before the home grid is built.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.Adbd;
import stubs.WebHosts;
import unnamed.ConfirmDialog;
import unnamed.OptionChip;
import unnamed.SettingsRowView;
import unnamed.ToggleSwitch;

/** The settings screen: its backdrop and icon, page navigation and restore, rows of each kind, pickers and dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SettingsTest {
    /**
     * The store the app itself uses; setUp writes to it before any Tv is created.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tvhome", 0);

    @Before
    public void setUp() {
        // Welcome done and intro off, so home opens straight onto its grid with no welcome or
        // cover taking the keys.
        prefs.edit().putBoolean("welcome_completed", true).putString("intro", "off")
                .putBoolean("frame_offered", true).commit();
    }

    /** Opens Settings from its tile on the home grid. */
    private static Tv settings() throws Exception {
        Tv tv = new Tv().home();
        // Up to 6 presses to the right, stopping as soon as the focused tile's description ends
        // with the Settings title; the assert that follows reports what was focused instead.
        for (int i = 0; i < 6 && !Tv.describe(tv.focused()).endsWith("\"TV Home Settings\""); i++) {
            tv.press("DPAD_RIGHT");
        }
        assertTrue(Tv.describe(tv.focused()), Tv.describe(tv.focused()).endsWith("\"TV Home Settings\""));
        tv.press("DPAD_CENTER");
        assertTrue(tv.front() instanceof SettingsActivity);
        return tv;
    }

    private static SettingsActivity page(Tv tv) {
        return (SettingsActivity) tv.front();
    }

    /**
     * Scans only the list's direct children and matches SettingsRowView children by their first
     * text; on a miss it fails with every text on screen, which shows which page is open.
     */
    private static SettingsRowView row(Tv tv, String title) {
        ViewGroup list = page(tv).list;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof SettingsRowView && title.equals(title((SettingsRowView) list.getChildAt(i)))) {
                return (SettingsRowView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + tv.texts());
    }

    private static String title(SettingsRowView row) {
        return text(row, 0);
    }

    /** The row's n-th text view. */
    private static String text(SettingsRowView row, int n) {
        // n counts down only on TextView children: 0 is the title, 1 the value and 2 the pickers'
        // mark column; it returns null when the row has fewer texts.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && n-- == 0) {
                return ((TextView) row.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static String value(Tv tv, String title) {
        return text(row(tv, title), 1);
    }

    /** Moves the focus down (or back up) to the row and clicks it with the remote. */
    private static Tv click(Tv tv, String title) throws Exception {
        return key(focus(tv, title), "DPAD_CENTER");
    }

    /**
     * The row is looked up first. Up to 25 DPAD_DOWN presses are tried, then up to 25 DPAD_UP,
     * each loop stopping once the row has focus, so rows above the current one are reached on the
     * second pass.
     */
    private static Tv focus(Tv tv, String title) throws Exception {
        SettingsRowView target = row(tv, title);
        for (String key : new String[]{"DPAD_DOWN", "DPAD_UP"}) {
            for (int i = 0; i < 25 && !target.hasFocus(); i++) {
                key(tv, key);
            }
        }
        assertTrue(title + " focused", target.hasFocus());
        return tv;
    }

    /** Presses the keys and draws a frame after each, as the screen does (a smooth scroll moves while it is drawn). */
    private static Tv key(Tv tv, String... names) throws Exception {
        // A frame is drawn after each key so smooth scrolls advance; this is skipped once Back has
        // closed every activity.
        for (String name : names) {
            tv.press(name);
            if (!tv.activities.isEmpty()) {
                tv.screenshot(null);
            }
        }
        return tv;
    }

    private static void install(String pkg, String label) {
        install(pkg, label, 0);
    }

    /**
     * Registers the package with its label and flags, then an exported activity named package +
     * ".Main" carrying the leanback launcher filter, so the package shows up as a home tile.
     */
    private static void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo activity = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Presses a key on the open dialog; a D-pad key nothing takes moves its focus, as the window does. */
    private static void press(Tv tv, Dialog dialog, int code) throws Exception {
        // Only the down event's result decides whether the key was taken. The fallback focus
        // search covers just DPAD_DOWN and DPAD_RIGHT, the two moves confirm needs.
        boolean taken = dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        View focused = dialog.getCurrentFocus();
        if (!taken && focused != null && (code == KeyEvent.KEYCODE_DPAD_DOWN || code == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            View next = focused.focusSearch(code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : View.FOCUS_RIGHT);
            if (next != null) {
                next.requestFocus();
            }
        }
        // Each dialog key is followed by 1000 ms of settling so the dialog's reaction finishes
        // before the next check.
        tv.settle(1000);
    }

    /**
     * Moves to the dialog's confirm button (the right one of the button row) and presses it. The
     * dialog asks for that button's focus as it shows, which a window in touch mode refuses:
     * Robolectric opens dialog windows in touch mode, a TV does not, so the test moves there.
     */
    private static void confirm(Tv tv, Dialog dialog, String label) throws Exception {
        // Down reaches the button row and Right the right button; the label check fails before
        // anything is pressed if the focus landed elsewhere.
        press(tv, dialog, KeyEvent.KEYCODE_DPAD_DOWN);
        press(tv, dialog, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(label, ((TextView) dialog.getCurrentFocus()).getText().toString());
        press(tv, dialog, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static void image(File file, String format) throws Exception {
        // Parent folders are created first; the image is a blank 64x48 RGB picture written through
        // ImageIO in the given format.
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), format, file);
    }

    @Test
    public void opensWithOwnBackdropAndIconThatAppearanceRowsSwitch() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Both files are written before Settings opens, so it starts with the custom backdrop and
        // icon.
        image(new File(files, "settings_bg.jpg"), "jpg");
        image(new File(files, "settings_icon.png"), "png");
        Tv tv = settings();
        tv.settle(2000);
        SettingsActivity settings = page(tv);
        assertEquals("Settings", settings.heading.getText().toString());
        Bitmap backdrop = ((BitmapDrawable) settings.backdrop.getDrawable()).getBitmap();
        // The bitmap is 720 wide although the file is 64, so the backdrop is not the file's bitmap
        // as read.
        assertEquals(720, backdrop.getWidth());
        assertEquals(View.VISIBLE, settings.pageShade.getVisibility());
        // While the custom backdrop shows, the icon view is invisible but already holds the
        // 64-wide custom icon.
        assertEquals(View.INVISIBLE, settings.icon.getVisibility());
        assertEquals(64, ((BitmapDrawable) settings.icon.getDrawable()).getBitmap().getWidth());

        click(tv, "Appearance");
        assertEquals("Custom", value(tv, "Settings icon"));
        // One click turns Custom into Default and stores own_icon false; the default icon is then
        // drawn with left padding.
        click(tv, "Settings icon");
        assertEquals("Default", value(tv, "Settings icon"));
        assertFalse(prefs.getBoolean("own_icon", true));
        assertTrue(settings.icon.getPaddingLeft() > 0);
        click(tv, "Settings background");
        assertEquals("Default", value(tv, "Settings background"));
        // 2000 ms lets the backdrop change finish; after it the shade is gone, the icon shows and
        // the backdrop bitmap is a new one.
        tv.settle(2000);
        assertFalse(prefs.getBoolean("settings_bg", true));
        assertEquals(View.GONE, settings.pageShade.getVisibility());
        assertEquals(View.VISIBLE, settings.icon.getVisibility());
        assertTrue(backdrop != ((BitmapDrawable) settings.backdrop.getDrawable()).getBitmap());
    }

    private static String focusedTitle(Tv tv) {
        return title((SettingsRowView) tv.focused());
    }

    @Test
    public void pagesOpenAndBackReturnsToTheClickedRow() throws Exception {
        Tv tv = settings();
        // Opening a page focuses its first row; Back then returns focus to the row that was
        // clicked on the parent page.
        click(tv, "Apps");
        assertEquals("Apps", page(tv).heading.getText().toString());
        assertEquals("Recent apps first", focusedTitle(tv));
        click(tv, "Hidden apps");
        key(tv, "BACK");
        assertEquals("Hidden apps", focusedTitle(tv));
        key(tv, "BACK");
        assertEquals("Settings", page(tv).heading.getText().toString());
        assertEquals("Apps", focusedTitle(tv));
        click(tv, "Power");
        // On the Power page, Left followed by Center also leads back, landing on Power as Back
        // does.
        key(tv, "DPAD_LEFT", "DPAD_CENTER");
        assertEquals("Power", focusedTitle(tv));
        key(tv, "BACK");
        assertTrue(tv.front() instanceof HomeActivity);
    }

    @Test
    public void recreationKeepsThePageAndTrail() throws Exception {
        Tv tv = settings();
        click(tv, "Apps");
        click(tv, "Hidden apps");
        // Recreating the activity must restore both the open page and the trail of clicked rows
        // that Back walks.
        tv.activities.peek().recreate();
        tv.settle(1000);
        assertEquals("Apps", page(tv).heading.getText().toString());
        assertEquals("Hidden apps", focusedTitle(tv));
        key(tv, "BACK");
        assertEquals("Apps", focusedTitle(tv));
        click(tv, "System");
        tv.activities.peek().recreate();
        tv.settle(1000);
        assertEquals("System", page(tv).heading.getText().toString());
        key(tv, "BACK");
        assertEquals("System", focusedTitle(tv));
    }

    @Test
    public void focusedRowFillsTheSidePanelAndInksUnderLightGlass() throws Exception {
        // With extreme glass, the focused row's title is drawn in dark ink, argb(235, 0, 0, 0),
        // and goes back to TEXT_PRIMARY when focus moves away.
        prefs.edit().putBoolean("extreme_glass", true).commit();
        Tv tv = settings();
        click(tv, "Home screen");
        SettingsActivity settings = page(tv);
        SettingsRowView dock = row(tv, "Dock size");
        assertTrue(dock.hasFocus());
        assertEquals("Dock size", settings.focusedTitle.getText().toString());
        // The side panel shows the focused row's title and its description string.
        assertEquals(settings.getString(R.string.dock_columns_description), settings.about.getText().toString());
        // The content description is "title, value", here with the default dock size of 5.
        assertEquals("Dock size, 5", dock.getContentDescription().toString());
        assertEquals(Color.argb(235, 0, 0, 0), ((TextView) dock.getChildAt(0)).getCurrentTextColor());
        key(tv, "DPAD_DOWN");
        assertEquals("App tiles", settings.focusedTitle.getText().toString());
        assertEquals(SettingsActivity.TEXT_PRIMARY, ((TextView) dock.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void cycleAndSwitchRowsStoreAndShowTheirValue() throws Exception {
        Tv tv = settings();
        click(tv, "Home screen");
        click(tv, "Dock size");
        // A cycle row steps from the default 5 to 6 in one click and stores the new value.
        assertEquals(6, prefs.getInt("dock_columns", 5));
        assertEquals("6", value(tv, "Dock size"));
        assertEquals("Dock size, 6", row(tv, "Dock size").getContentDescription().toString());
        ToggleSwitch avatar = null;
        // The row's children are scanned for its ToggleSwitch; if there were several, the last one
        // found would be kept.
        for (int i = 0; i < row(tv, "Profile picture").getChildCount(); i++) {
            if (row(tv, "Profile picture").getChildAt(i) instanceof ToggleSwitch) {
                avatar = (ToggleSwitch) row(tv, "Profile picture").getChildAt(i);
            }
        }
        assertTrue(avatar.checked);
        click(tv, "Profile picture");
        assertFalse(prefs.getBoolean("show_avatar", true));
        assertFalse(avatar.checked);
        // A switch row describes its off state with the word "Off".
        assertEquals("Profile picture, Off", row(tv, "Profile picture").getContentDescription().toString());
    }

    @Test
    public void rowsStartTheirScreensByIntent() throws Exception {
        // An activity answering android.settings.SETTINGS is registered so the TV settings row has
        // a target; activities outside the app are collected in tv.foreign.
        ComponentName tvSettings = new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(tvSettings);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(tvSettings,
                new IntentFilter("android.settings.SETTINGS"));
        Tv tv = settings();
        click(tv, "Software updates");
        assertTrue(tv.front() instanceof UpdateActivity);
        key(tv, "BACK");
        // The first click opens the Wallpaper page, and the second clicks the row of the same name
        // on it, which starts the activity.
        click(tv, "Wallpaper");
        click(tv, "Wallpaper");
        assertTrue(tv.front() instanceof WallpaperActivity);
        // The first Back closes the started activity and the second leaves the page for the main
        // list.
        key(tv, "BACK", "BACK");
        click(tv, "Home screen");
        click(tv, "Change picture");
        assertTrue(tv.front() instanceof WallpaperActivity);
        // Change picture opens the same wallpaper activity, marked with the upload_avatar extra.
        assertTrue(tv.front().getIntent().getBooleanExtra("upload_avatar", false));
        key(tv, "BACK", "BACK");
        click(tv, "Screensaver");
        click(tv, "Preview");
        assertEquals("FrameActivity", tv.front().getClass().getSimpleName());
        key(tv, "BACK", "BACK");
        click(tv, "Apps");
        click(tv, "Recent apps");
        assertEquals("AppSwitcherActivity", tv.front().getClass().getSimpleName());
        key(tv, "BACK", "BACK");
        click(tv, "System");
        click(tv, "TV settings");
        assertEquals(tvSettings, tv.foreign.get(0).getComponent());
    }

    @Test
    public void dialogsConfirmWithOkAndStoreTheirInput() throws Exception {
        Tv tv = settings();
        click(tv, "About");
        // ShadowDialog returns the last dialog shown, which About is expected to open as a
        // ConfirmDialog.
        ConfirmDialog about = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertTrue(tv.texts().toString(), textsOf(about).contains("TV Home version 1.0"));
        confirm(tv, about, "OK");
        assertFalse(about.isShowing());

        click(tv, "Widgets");
        click(tv, "Shelf address");
        ConfirmDialog address = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The text field takes focus when the dialog opens; Back then discards the typed text, so
        // nothing is stored.
        assertTrue(field(address).isFocused());
        field(address).setText("https://feeds.example.org/tv.json");
        press(tv, address, KeyEvent.KEYCODE_BACK);
        assertFalse(address.isShowing());
        assertEquals("", prefs.getString("shelf_custom_url", ""));
        click(tv, "Shelf address");
        address = (ConfirmDialog) ShadowDialog.getLatestDialog();
        field(address).setText("https://feeds.example.org/tv.json");
        // Save stores the full address, while the row's value shows only the host part.
        confirm(tv, address, "Save");
        assertFalse(address.isShowing());
        assertEquals("https://feeds.example.org/tv.json", prefs.getString("shelf_custom_url", ""));
        assertEquals("feeds.example.org", value(tv, "Shelf address"));
    }

    private static EditText field(Dialog dialog) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        // Collects every focusable view under the dialog's decor view and returns the first
        // EditText among them.
        dialog.getWindow().getDecorView().addFocusables(views, View.FOCUS_DOWN);
        for (View view : views) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no text field");
    }

    private static String textsOf(Dialog dialog) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, java.util.List<String> texts) {
        // Walks the tree depth first; an EditText counts too, since it is a TextView.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void photoScreensaverIsWrittenOverAdbOrDirectlyWithThePermission() throws Exception {
        // The dream component written to secure settings, in package/class form.
        String dream = "com.fenvevio.tvhome/" + PhotoDream.class.getName();
        // try-with-resources stops the stub adb daemon when the test ends, even on a failure.
        try (Adbd adbd = Adbd.start()) {
            Tv tv = settings();
            click(tv, "Screensaver");
            click(tv, "Photo frame screensaver");
            tv.settle(3000);
            // Without WRITE_SECURE_SETTINGS, the app sends the settings put command over adb,
            // which the stub both records and applies.
            assertTrue(adbd.commands.toString(), adbd.commands.contains("settings put secure screensaver_components " + dream));
            assertEquals(dream, Settings.Secure.getString(tv.app.getContentResolver(), "screensaver_components"));
            assertTrue(prefs.getBoolean("frame_screensaver", false));
            assertEquals("Photo frame screensaver, On", row(tv, "Photo frame screensaver").getContentDescription().toString());

            // After the permission is granted, switching off writes the setting directly, so no
            // further adb command is sent and a different, fixed screensaver component is put
            // back.
            int sent = adbd.commands.size();
            shadowOf(tv.app).grantPermissions("android.permission.WRITE_SECURE_SETTINGS");
            click(tv, "Photo frame screensaver");
            tv.settle(1000);
            assertEquals(sent, adbd.commands.size());
            assertEquals("com.sony.dtv.braviashow/com.sony.dtv.braviashow.BraviaDayDreamService",
                    Settings.Secure.getString(tv.app.getContentResolver(), "screensaver_components"));
            assertFalse(prefs.getBoolean("frame_screensaver", true));
        }
    }

    @Test
    public void pickersMarkAndStoreTheChosenApps() throws Exception {
        install("com.example.movies", "Movies");
        install("com.example.radio", "Radio");
        Tv tv = settings();
        click(tv, "Apps");
        // The row's value counts the hidden apps, and the count updates once Back returns to this
        // page.
        assertEquals("0 hidden", value(tv, "Hidden apps"));
        click(tv, "Hidden apps");
        // The third text is the mark column: empty when unmarked, a check mark once chosen; the
        // hidden set holds package names.
        assertEquals("", text(row(tv, "Movies"), 2));
        click(tv, "Movies");
        assertEquals("\u2713", text(row(tv, "Movies"), 2));
        assertEquals(Collections.singleton("com.example.movies"), prefs.getStringSet("hidden", null));
        key(tv, "BACK");
        assertEquals("1 hidden", value(tv, "Hidden apps"));
        key(tv, "BACK");

        click(tv, "Power");
        click(tv, "Keep running");
        click(tv, "Radio");
        // Keep running is a multiple choice, stored as a set of packages.
        assertTrue(prefs.getStringSet("keep", null).contains("com.example.radio"));
        assertEquals("\u2713", text(row(tv, "Radio"), 2));
        key(tv, "BACK", "BACK");

        click(tv, "Widgets");
        click(tv, "Shelf app");
        click(tv, "Radio");
        assertEquals("com.example.radio", prefs.getString("shelf_custom_pkg", ""));
        assertEquals("\u2713", text(row(tv, "Radio"), 2));
        // Shelf app is a single choice: choosing Radio leaves Movies unmarked and stores one
        // package string.
        assertEquals("", text(row(tv, "Movies"), 2));
        key(tv, "BACK");
        assertEquals("Radio", value(tv, "Shelf app"));
    }

    @Test
    public void defaultIntroDownloadsFromTheLatestRelease() throws Exception {
        File release = Files.createTempDirectory("release").toFile();
        // 300000 bytes, all of value 7, published as the release asset so the download can be
        // compared byte for byte.
        byte[] video = new byte[300000];
        Arrays.fill(video, (byte) 7);
        Files.write(new File(release, "default-intro.mp4").toPath(), video);
        // The stub web host serves this folder as the latest release of the named repository and
        // records each request.
        try (WebHosts web = WebHosts.start().release("example-owner/Tigris", "v1.0", release)) {
            Tv tv = settings();
            click(tv, "Intro");
            assertEquals("Get", value(tv, "Download default intro"));
            assertTrue(tv.texts().toString(), page(tv).about.getText().toString().endsWith("No intro video found, so the wordmark plays."));
            // Down and up are sent separately so the "Downloading…" state can be read before
            // settle lets the download finish.
            focus(tv, "Download default intro").front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            tv.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
            assertEquals("Downloading…", value(tv, "Download default intro"));
            tv.settle(3000);
            assertEquals("Up to date", value(tv, "Download default intro"));
            // The download is saved under assets in the files directory; afterwards the Play intro
            // row shows its own description.
            File file = new File(tv.app.getFilesDir(), "assets/default-intro.mp4");
            assertTrue(Arrays.equals(video, Files.readAllBytes(file.toPath())));
            focus(tv, "Play intro");
            assertEquals("When the intro plays.", page(tv).about.getText().toString());
            // The request list must include the GET for the repository's latest release.
            assertTrue(web.requests.toString(), web.requests.contains("GET https://api.github.com/repos/example-owner/Tigris/releases/latest"));
        }
    }

    @Test
    public void removedSystemAppIsListedAndRestoredOverAdb() throws Exception {
        // FLAG_SYSTEM makes the package a system app, so removing it goes through pm uninstall -k
        // for user 0 instead of a plain uninstall.
        install("com.example.tuner", "Tuner", ApplicationInfo.FLAG_SYSTEM);
        try (Adbd adbd = Adbd.start()) {
            Tv tv = new Tv().home();
            for (int i = 0; i < 6 && !Tv.describe(tv.focused()).endsWith("\"Tuner\""); i++) {
                tv.press("DPAD_RIGHT");
            }
            // The key is held for 1000 ms between down and up, which opens the tile's option
            // chips.
            tv.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            tv.settle(1000);
            tv.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
            tv.settle(500);
            // Up to 8 down presses, stopping on the chip labelled Uninstall.
            for (int i = 0; i < 8 && !"Uninstall".contentEquals(((OptionChip) tv.focused()).label.getText()); i++) {
                tv.press("DPAD_DOWN");
            }
            tv.press("DPAD_CENTER");
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            tv.settle(3000);
            assertTrue(adbd.commands.contains("pm uninstall -k --user 0 com.example.tuner"));
            assertEquals(Collections.singleton("com.example.tuner"), prefs.getStringSet("removed", null));

            // Up leaves the chips, then left presses walk back to the Settings tile.
            tv.press("DPAD_UP");
            for (int i = 0; i < 6 && !Tv.describe(tv.focused()).endsWith("\"TV Home Settings\""); i++) {
                tv.press("DPAD_LEFT");
            }
            tv.press("DPAD_CENTER");
            click(tv, "Apps");
            assertEquals("1 removed", value(tv, "Removed apps"));
            click(tv, "Removed apps");
            // Removed apps are listed by package name with a Restore value.
            assertEquals("Restore", value(tv, "com.example.tuner"));
            click(tv, "com.example.tuner");
            tv.settle(3000);
            // Restoring sends pm install-existing, empties the removed set, and the package stays
            // known to the package manager.
            assertTrue(adbd.commands.contains("pm install-existing --user 0 com.example.tuner"));
            assertEquals("Restored", value(tv, "com.example.tuner"));
            assertTrue(prefs.getStringSet("removed", null).isEmpty());
            assertNotNull(tv.app.getPackageManager().getApplicationInfo("com.example.tuner", 0));
        }
    }
}
