/*
 * Reacts to shared-preference changes for one of two activities, chosen by kind. Kind 0 treats the
 * activity as a HomeActivity and reapplies its wallpaper; any other kind treats it as an
 * UpdateActivity and posts a refresh task to its UI thread. The activity's type must match the
 * kind, or the cast fails.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.UpdateActivity;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final byte kind;
    public final Activity activity;

    public PrefChangeListener(Activity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (this.kind) {
            case 0:
                HomeActivity activity = (HomeActivity) this.activity;
                // Reacts only while resumed, and only to the background or
                // wallpaper_video_revision keys.
                if (activity.resumed && (StringUtils.areEqual(key, "background") || StringUtils.areEqual(key, "wallpaper_video_revision"))) {
                    activity.applyWallpaper();
                }
                break;
            default:
                UpdateActivity update = (UpdateActivity) this.activity;
                update.runOnUiThread(new RefreshTask(update, (byte) 1));
                break;
        }
    }
}
