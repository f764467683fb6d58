/*
 * Refreshes an activity's glass blur on every scroll change so the blur follows the content.
 * variant chooses the activity type the stored activity is cast to: 0 and 1 both cast to
 * UpdateActivity, and any other value casts to SettingsActivity. If variant does not match the
 * stored activity, a ClassCastException is thrown on the first scroll.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.UpdateActivity;

public final class ScrollGlassListener implements View.OnScrollChangeListener {
    public final byte variant;
    public final Activity activity;

    public ScrollGlassListener(Activity activity, byte variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Activity activity = this.activity;
        switch (this.variant) {
            case 0: {
                BlurEffect blurEffect = ((UpdateActivity) activity).glass;
                blurEffect.refresh();
                return;
            }
            case 1: {
                BlurEffect blurEffect2 = ((UpdateActivity) activity).glass;
                blurEffect2.refresh();
                return;
            }
            default: {
                BlurEffect blurEffect3 = ((SettingsActivity) activity).glass;
                blurEffect3.refresh();
                return;
            }
        }
    }
}
