/*
 * Background job for SettingsActivity, chosen by mode. Mode 0 rebuilds the wallpaper categories
 * from the saved background setting and advances them by the wall_minutes preference. Mode 1 runs
 * DeviceGuard.cleanBackground. Any other mode runs the LocalAdb probe. In every mode the work runs
 * on the calling thread, and the result is handed to the text view through an action posted with
 * runOnUiThread.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.fenvevio.tvhome.SettingsActivity;

public final class ThreadTask implements Runnable {
    public final byte mode;
    public final SettingsActivity activity;
    public final TextView view;

    public ThreadTask(SettingsActivity settingsActivity, TextView textView, byte mode) {
        this.mode = mode;
        this.activity = settingsActivity;
        this.view = textView;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        TextView textView = this.view;
        SettingsActivity settingsActivity = this.activity;
        switch (mode) {
            case 0:
                int primaryColor = SettingsActivity.TEXT_PRIMARY;
                Object sources = WallpaperCategories.CATEGORIES;
                Context applicationContext = settingsActivity.getApplicationContext();
                applicationContext.getClass();
                TvHomePrefs tvHomePrefs = settingsActivity.prefs;
                // The activity's prefs must be initialized before this runs. When they are null,
                // throwUninitialized reports the field, and "throw null" makes sure execution
                // cannot continue.
                if (tvHomePrefs == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                String normalizeInterval = HomeHelpers.normalizeInterval(tvHomePrefs.getBackground());
                WallpaperCategories wallpaperCategories = new WallpaperCategories(applicationContext, normalizeInterval);
                wallpaperCategories.refresh(false);
                TvHomePrefs tvHomePrefs2 = settingsActivity.prefs;
                if (tvHomePrefs2 != null) {
                    // Uses 30 when no wall_minutes value is stored.
                    wallpaperCategories.advanceSlot(tvHomePrefs2.prefs.getInt("wall_minutes", 30), true);
                    // The text view is touched only inside the posted action, on the UI thread.
                    settingsActivity.runOnUiThread(new TaskDispatcher2(textView, wallpaperCategories, (byte) 23));
                    return;
                } else {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
            case 1:
                int primaryColor2 = SettingsActivity.TEXT_PRIMARY;
                Context applicationContext2 = settingsActivity.getApplicationContext();
                applicationContext2.getClass();
                ChannelInfo cleanBackground = DeviceGuard.cleanBackground(applicationContext2, null, false);
                settingsActivity.runOnUiThread(new TaskDispatcher2(textView, cleanBackground, (byte) 24));
                return;
            default:
                int primaryColor3 = SettingsActivity.TEXT_PRIMARY;
                Context applicationContext3 = settingsActivity.getApplicationContext();
                applicationContext3.getClass();
                // The probe runs on this thread, and only its result moves to the UI thread.
                LoadResult probe = LocalAdb.INSTANCE.probe(applicationContext3);
                settingsActivity.runOnUiThread(new BitmapLoadTask(settingsActivity, textView, probe, (byte) 8));
                return;
        }
    }
}
