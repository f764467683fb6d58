/*
 * Drives the launcher's home grid under Robolectric through the Tv helper: setUp commits launcher
 * prefs and registers six packages with launcher activities, then each test starts HomeActivity
 * and checks the adapter's items, focus, saved prefs and the intents sent to other apps. Tile
 * menus follow one sequence: hold long-presses a tile, menu reads the buttons of the newest panel,
 * and choose focuses one of them and presses OK. Options that open an AlertDialog are answered
 * through dialog(), Robolectric's most recently shown one. Background work such as reloads and
 * uninstalls is waited for with tv.until.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Adbd;
import unnamed.AppInfo;
import unnamed.AppTileView;
import unnamed.MathUtils;
import unnamed.OptionChip;
import unnamed.OverlayDialog;

/** The home tile grid: app tiles in saved order, launch and return, the tile menus and moving tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TileGridTest {
    /**
     * The launcher's own prefs file; tests write keys here before starting the Tv and read back
     * what the launcher saved.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tvhome", 0);

    @Before
    public void setUp() {
        // commit rather than apply, so the values are written before the launcher starts and reads
        // them.
        prefs.edit().putBoolean("welcome_completed", true).putString("intro", "off")
                .putBoolean("frame_offered", true).commit();
        // Zebra and Apple carry the leanback category and Mango only the plain launcher one; all
        // three become tiles, so either category is enough.
        install("com.example.zebra", "Zebra", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        install("com.example.apple", "Apple", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        install("com.example.mango", "Mango", false, Intent.CATEGORY_LAUNCHER);
        // Store has only the app-store category; it still shows as a tile unless the "hidden" set
        // names it.
        install("com.example.store", "Store", false, "android.intent.category.APPSTORE_LAUNCHER");
        // The only system app in setUp; the expected lists put it after the user apps, and its
        // uninstall keeps its data.
        install("com.example.system", "Aardvark", true, Intent.CATEGORY_LEANBACK_LAUNCHER);
        // No test expects this package among the tiles, though it has a leanback activity.
        install("com.oversea.aslauncher", "Other Launcher", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
    }

    /**
     * Registers a package with one exported activity, pkg + ".Main", answering ACTION_MAIN in the
     * given category. The label goes on both the application and the activity; system sets
     * FLAG_SYSTEM, otherwise the flags are zero.
     */
    static void install(String pkg, String label, boolean system, String category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The component is the one a tile's launch intent must name, as the launch test checks for
        // Mango.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo activity = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Reads labels straight from the front HomeActivity's adapter, in adapter order, so folders
     * and pinned inputs appear as well as apps. It requires the front activity to be HomeActivity
     * and every item to be an AppInfo, or the casts throw.
     */
    static List<String> tiles(Tv tv) {
        List<String> labels = new ArrayList<>();
        for (Object item : ((HomeActivity) tv.front()).adapter.items) {
            labels.add(((AppInfo) item).label);
        }
        return labels;
    }

    private static AppTileView tile(Tv tv, String label) {
        return (AppTileView) find(tv.front().getWindow().getDecorView(), label, AppTileView.class);
    }

    /**
     * Depth-first search in child order for the first shown view of the given type whose text (for
     * a TextView) or content description (for any other view) equals text; returns null when
     * nothing matches.
     */
    private static View find(View view, String text, Class<?> type) {
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // isShown is false under any hidden ancestor, so a closed menu's buttons or a hidden tile
        // are never returned.
        if (type.isInstance(view) && view.isShown() && shown != null && text.contentEquals(shown)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Focuses the tile and holds OK until its long press fires. */
    private static void hold(Tv tv, String label) throws Exception {
        // Dispatched to the front activity directly rather than through tv.press, so the key stays
        // down for the whole settle before the up event.
        tile(tv, label).requestFocus();
        tv.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        // One second of looper time with the key down lets the long press fire; every test that
        // calls hold then finds the menu open.
        tv.settle(1000);
        tv.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.settle(500);
    }

    /** The labels of the open tile menu's buttons. */
    private static List<String> menu(Tv tv) {
        // The newest panel is taken to be the open menu, so this must follow the hold that opened
        // it.
        List<?> panels = ((HomeActivity) tv.front()).panels;
        ViewGroup content = ((OverlayDialog) panels.get(panels.size() - 1)).content;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only OptionChip children count; any other child of the content is skipped.
            if (content.getChildAt(i) instanceof OptionChip) {
                labels.add(((OptionChip) content.getChildAt(i)).label.getText().toString());
            }
        }
        return labels;
    }

    /** Focuses the menu button with that label and presses OK on it. */
    private static void choose(Tv tv, String label) throws Exception {
        // If no shown TextView carries the label, find returns null and the loop below throws.
        View view = find(tv.front().getWindow().getDecorView(), label, TextView.class);
        // Climbs to the nearest focusable ancestor, the button holding the label; one must exist,
        // since the cast fails once getParent reaches a non-View.
        while (!view.isFocusable()) {
            view = (View) view.getParent();
        }
        view.requestFocus();
        tv.press("DPAD_CENTER");
    }

    private static AlertDialog dialog() {
        // The cast assumes the newest shown dialog is an AlertDialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void tilesInSavedOrderThenUserAppsThenLabel() throws Exception {
        // A saved order can mix packages and the app's own activities, written as
        // package:ActivityName; Store is hidden.
        prefs.edit().putString("order", "com.example.zebra,com.fenvevio.tvhome:WallpaperActivity").putStringSet("hidden", Set.of("com.example.store")).commit();
        Tv tv = new Tv().home();
        // Saved entries come first (Zebra, then the Wallpapers activity), then Apple and Mango by
        // label, then TV Home Settings and the system app Aardvark; Store is hidden and Other
        // Launcher is absent.
        assertEquals(Arrays.asList("Zebra", "Wallpapers", "Apple", "Mango", "TV Home Settings", "Aardvark"), tiles(tv));
        assertEquals("Zebra", tv.focused().getContentDescription());
        assertTrue(((AppTileView) tv.focused()).image.getDrawable() instanceof BitmapDrawable);

        install("com.example.banana", "Banana", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        // The new app reaches the grid through PACKAGE_ADDED with a package: URI.
        tv.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.banana", null)));
        // until is needed because the reload finishes off the main thread.
        assertTrue(tv.until(() -> tiles(tv).contains("Banana")));
        // Banana takes its label's place between Apple and Mango, while the saved entries stay in
        // front.
        assertEquals(Arrays.asList("Zebra", "Wallpapers", "Apple", "Banana", "Mango", "TV Home Settings", "Aardvark"), tiles(tv));
    }

    @Test
    public void launchRecordsTheAppPromotesItAndBouncesOnReturn() throws Exception {
        // recent_first makes a launch move the app to the front of the saved order.
        prefs.edit().putBoolean("recent_first", true).commit();
        Tv tv = new Tv().home();
        // From the first tile, Right moves focus to Mango and OK launches it.
        tv.press("DPAD_RIGHT", "DPAD_CENTER");
        Intent launch = tv.foreign.get(0);
        assertEquals(new ComponentName("com.example.mango", "com.example.mango.Main"), launch.getComponent());
        // NEW_TASK is required because the launch leaves the launcher's task.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The recent list is a separate prefs file; after one launch its "packages" value is just
        // Mango.
        assertEquals("com.example.mango", tv.app.getSharedPreferences("tigris_recent_apps", 0).getString("packages", ""));
        // Mango now leads, and Apple, which was first, follows it.
        assertTrue(prefs.getString("order", "").startsWith("com.example.mango,com.example.apple,"));
        assertEquals("Mango", tiles(tv).get(0));

        HomeActivity home = (HomeActivity) tv.front();
        // returnTicket holds the launched package while that app covers home.
        assertEquals("com.example.mango", home.returnTicket.pkg);
        View mango = tile(tv, "Mango");
        // A one-element array so the listener can write it; it keeps the largest translationY seen
        // when any animation on Mango starts.
        float[] lowered = {0};
        mango.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                lowered[0] = Math.max(lowered[0], mango.getTranslationY());
            }
        });
        // Mango has taken the front; Home brings home back.
        tv.press("HOME");
        // Home clears the ticket, focuses Mango and bounces it: some animation starts with the
        // tile lowered (positive translationY), and it ends back at zero.
        assertNull(home.returnTicket);
        assertSame(mango, tv.focused());
        assertTrue(lowered[0] > 0);
        assertEquals(0f, mango.getTranslationY(), 0f);

        // With activity checking on, starting an intent that no activity answers throws, so
        // removing Zebra's package makes its launch fail and the launcher toasts instead.
        shadowOf(tv.app).checkActivities(true);
        shadowOf(tv.app.getPackageManager()).removePackage("com.example.zebra");
        // Zebra's tile stays because no removal broadcast is sent.
        tile(tv, "Zebra").requestFocus();
        tv.press("DPAD_CENTER");
        assertEquals("Couldn't open Zebra", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appTileMenuIcons() throws Exception {
        Tv tv = new Tv().home();
        hold(tv, "Zebra");
        // A user app's tile has the full menu of eight buttons.
        assertEquals(Arrays.asList("Move", "Add to folder", "Hide", "Change icon", "Tile image", "App info", "Uninstall", "Cancel"), menu(tv));
        choose(tv, "Tile image");
        // Kept to compare by identity: a new tile image means a new Bitmap object.
        Object before = ((BitmapDrawable) tile(tv, "Zebra").image.getDrawable()).getBitmap();
        // Item 3 of the tile-image list stores "classic" as Zebra's tile source and redraws the
        // tile.
        shadowOf(dialog()).clickOnItem(3);
        tv.settle(1500);
        assertEquals("classic", prefs.getString("tile_source_com.example.zebra", null));
        assertNotSame(before, ((BitmapDrawable) tile(tv, "Zebra").image.getDrawable()).getBitmap());

        hold(tv, "Zebra");
        choose(tv, "Change icon");
        // Change icon opens the app's WallpaperActivity with the package in the upload_tile_icon
        // extra, and the toast names the app.
        assertEquals("WallpaperActivity", tv.front().getClass().getSimpleName());
        assertEquals("com.example.zebra", tv.front().getIntent().getStringExtra("upload_tile_icon"));
        assertTrue(ShadowToast.showedToast("Scan the code with your phone to upload an icon for Zebra."));
        // Home closes WallpaperActivity and brings the launcher to the front again.
        tv.press("HOME");

        // Any file at this path counts as a custom icon; its content does not matter here.
        File icon = MathUtils.tileIconFile(tv.front(), "com.example.zebra");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        hold(tv, "Zebra");
        // An existing icon file adds Restore icon to the menu.
        assertTrue(menu(tv).contains("Restore icon"));
        choose(tv, "Restore icon");
        // Restoring deletes the file and stores a positive value under tile_icon_ plus the
        // package.
        assertFalse(icon.exists());
        assertTrue(prefs.getLong("tile_icon_com.example.zebra", 0) > 0);
    }

    @Test
    public void appInfoHideAndTheShortMenus() throws Exception {
        // A pinned input is stored as id, label and an empty third field joined by U+001F; it
        // shows as the "HDMI 1" tile.
        prefs.edit().putStringSet("pinned_inputs", Set.of("hdmi1\u001fHDMI 1\u001f")).commit();
        // A second system app, used only to check its menu.
        install("com.example.tvinput", "Tuner", true, Intent.CATEGORY_LEANBACK_LAUNCHER);
        Tv tv = new Tv().home();
        hold(tv, "Zebra");
        choose(tv, "App info");
        // The settings screen belongs to another app, so its intent is the newest entry of
        // tv.foreign.
        Intent info = tv.foreign.get(tv.foreign.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.zebra", info.getDataString());

        // Back closes the settings screen and returns to home.
        tv.press("BACK");
        hold(tv, "Zebra");
        choose(tv, "Hide");
        assertFalse(tiles(tv).contains("Zebra"));
        // Hide writes the package into the "hidden" set and drops the tile.
        assertEquals(Set.of("com.example.zebra"), prefs.getStringSet("hidden", null));

        hold(tv, "Wallpapers");
        // The app's own activity tiles get only this four-button menu.
        assertEquals(Arrays.asList("Move", "Add to folder", "Hide", "Cancel"), menu(tv));
        choose(tv, "Hide");
        assertFalse(tiles(tv).contains("Wallpapers"));
        // Hiding Wallpapers leaves the other own tile in place.
        assertTrue(tiles(tv).contains("TV Home Settings"));
        hold(tv, "Tuner");
        // Unlike Aardvark, which is also a system app, Tuner's menu has no Uninstall.
        assertFalse(menu(tv).contains("Uninstall"));
        // Back closes the menu without choosing.
        tv.press("BACK");
        hold(tv, "HDMI 1");
        // An input tile's menu has just Move, Unpin and Cancel.
        assertEquals(Arrays.asList("Move", "Unpin", "Cancel"), menu(tv));
        choose(tv, "Unpin");
        assertFalse(tiles(tv).contains("HDMI 1"));
        // Unpinning removes the entry and leaves the stored set empty, not absent.
        assertTrue(prefs.getStringSet("pinned_inputs", null).isEmpty());
    }

    @Test
    public void uninstallGoesThroughAdb() throws Exception {
        // The Adbd started here records the shell commands it receives and is closed when the
        // block ends.
        try (Adbd adbd = Adbd.start()) {
            Tv tv = new Tv().home();
            hold(tv, "Zebra");
            choose(tv, "Uninstall");
            // The positive button confirms the uninstall dialog.
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits both for the command to finish off the main thread and for the tile to go.
            assertTrue(tv.until(() -> "Zebra was uninstalled.".equals(ShadowToast.getTextOfLatestToast()) && !tiles(tv).contains("Zebra")));
            // A user app is removed with a plain pm uninstall.
            assertTrue(adbd.commands.toString(), adbd.commands.contains("pm uninstall com.example.zebra"));
            assertEquals("Zebra was uninstalled.", ShadowToast.getTextOfLatestToast());
            assertFalse(tiles(tv).contains("Zebra"));

            hold(tv, "Aardvark");
            choose(tv, "Uninstall");
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(tv.until(() -> "Aardvark was removed; its data is kept.".equals(ShadowToast.getTextOfLatestToast())));
            // For the system app the command keeps its data (-k) and acts for user 0 only, and the
            // toast says so.
            assertTrue(adbd.commands.contains("pm uninstall -k --user 0 com.example.system"));
            assertEquals("Aardvark was removed; its data is kept.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void foldersTakeAppsAndAreRenamedOpenedAndUngrouped() throws Exception {
        Tv tv = new Tv().home();
        hold(tv, "Apple");
        choose(tv, "Add to folder");
        // Item 0 of the folder list starts a new folder and asks for its name.
        shadowOf(dialog()).clickOnItem(0);
        // Lets the name dialog appear before it is read.
        tv.settle(100);
        AlertDialog name = dialog();
        ((EditText) shadowOf(name).getView()).setText("Fun");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tv.settle(1500);
        hold(tv, "Mango");
        choose(tv, "Add to folder");
        // Item 1 is now the Fun folder, so Mango joins Apple there.
        shadowOf(dialog()).clickOnItem(1);
        tv.settle(1500);
        // The folder takes the first place and its two apps leave the grid.
        assertEquals(Arrays.asList("Fun", "Store", "TV Home Settings", "Wallpapers", "Zebra", "Aardvark"), tiles(tv));

        hold(tv, "Fun");
        // A folder's long press opens a list dialog rather than OptionChip buttons; item 0 opens
        // the folder.
        shadowOf(dialog()).clickOnItem(0);
        AlertDialog open = dialog();
        // The open folder lists its apps by label.
        assertEquals("[Apple, Mango]", Arrays.toString(shadowOf(open).getItems()));
        shadowOf(open).clickOnItem(1);
        tv.settle(500);
        // Picking Mango launches it as its tile would.
        assertEquals("com.example.mango", tv.foreign.get(tv.foreign.size() - 1).getComponent().getPackageName());

        hold(tv, "Fun");
        // Item 1 renames the folder through the same name dialog.
        shadowOf(dialog()).clickOnItem(1);
        tv.settle(100);
        name = dialog();
        ((EditText) shadowOf(name).getView()).setText("Games");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tv.settle(1500);
        assertTrue(tiles(tv).contains("Games"));

        hold(tv, "Games");
        // Item 3 ungroups: the folder goes and its apps return to the front in folder order.
        shadowOf(dialog()).clickOnItem(3);
        tv.settle(1500);
        assertEquals(Arrays.asList("Apple", "Mango", "Store", "TV Home Settings", "Wallpapers", "Zebra", "Aardvark"), tiles(tv));
    }

    @Test
    public void moveSwapsWithTheDpadAndStoresTheOrder() throws Exception {
        Tv tv = new Tv().home();
        hold(tv, "Apple");
        // Move starts a move mode and the toast tells how to end it.
        choose(tv, "Move");
        assertEquals("Move with the arrow keys, then press Back.", ShadowToast.getTextOfLatestToast());
        // Each key that has a neighbour in its direction swaps Apple with it; the two Rights carry
        // Apple past Mango and Store, and Down trades it with Aardvark, which ends third.
        tv.press("DPAD_LEFT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN");
        assertEquals(Arrays.asList("Mango", "Store", "Aardvark", "TV Home Settings", "Wallpapers", "Zebra", "Apple"), tiles(tv));
        // Focus follows the moved tile.
        assertSame(tile(tv, "Apple"), tv.focused());
        // Nothing is saved while the move is in progress.
        assertEquals("", prefs.getString("order", ""));
        // Back ends the move and saves the whole order, with Apple last.
        tv.press("BACK");
        assertTrue(prefs.getString("order", "").startsWith("com.example.mango,com.example.store,com.example.system,"));
        assertTrue(prefs.getString("order", "").endsWith(",com.example.zebra,com.example.apple"));

        hold(tv, "Mango");
        choose(tv, "Move");
        // Home also ends the move and saves it; the one Right put Mango after Store.
        tv.press("DPAD_RIGHT", "HOME");
        assertTrue(prefs.getString("order", "").startsWith("com.example.store,com.example.mango,"));
    }
}
