package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two jobs that hand work between threads. Kind 0, on the UI thread: shows the app tiles the
 * worker built, then focuses the given package (or the first tile when focus is not kept). Kind 1,
 * on a worker: writes the system screensaver component, stores the photo-screensaver flag when the
 * write worked, and posts the row label back to the UI thread.
 */
public final class ListPost implements Runnable {
    public final byte kind;
    public final Activity activity;
    public final List items;
    public final String value;
    public final boolean flag;
    public final TextView view;

    public ListPost(HomeActivity activity, List items, String focusPackage, boolean keepFocus) {
        this.kind = 0;
        this.activity = activity;
        this.items = items;
        this.value = focusPackage;
        this.flag = keepFocus;
        this.view = null;
    }

    public ListPost(SettingsActivity activity, String component, boolean enable, TextView view) {
        this.kind = 1;
        this.activity = activity;
        this.items = null;
        this.value = component;
        this.flag = enable;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            HomeActivity home = (HomeActivity) this.activity;
            if (home.isDestroyed()) {
                return;
            }
            home.adapter.setItems(this.items);
            ArrayList tiles = home.adapter.items;
            int index = -1;
            if (this.value != null) {
                for (int i = 0; i < tiles.size(); i++) {
                    if (this.value.equals(((AppInfo) tiles.get(i)).packageName)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index < 0 && !this.flag) {
                index = 0;
            }
            if (index >= 0) {
                home.focusTile(index);
            }
            return;
        }
        SettingsActivity settings = (SettingsActivity) this.activity;
        boolean ok = settings.putSecureSetting("screensaver_components", this.value);
        if (ok) {
            TvHomePrefs prefs = settings.prefs;
            if (prefs == null) {
                StringUtils.throwUninitialized("prefs");
                throw null;
            }
            HttpUtils.putBoolPref(prefs.prefs, "frame_screensaver", this.flag);
        }
        settings.runOnUiThread(new AdbStatusTask(this.view, ok, settings, (byte) 3));
    }
}
