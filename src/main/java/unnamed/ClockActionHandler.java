package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.fenvevio.tvhome.FrameActivity;
import com.fenvevio.tvhome.SettingsActivity;

import java.util.List;

/**
 * Row actions of the screensaver clock page: 0 tick sound, 1 neon buzz, 2 preview, 3 next clock
 * style, 4 next effect.
 */
public final class ClockActionHandler implements Callback {
    public final SettingsActivity activity;
    public final byte kind;

    public ClockActionHandler(SettingsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view) {
        ((TextView) view).getClass();
        SettingsActivity activity = this.activity;
        TvHomePrefs prefs = activity.prefs;
        if (prefs == null) {
            StringUtils.throwUninitialized("prefs");
            throw null;
        }
        SharedPreferences store = prefs.prefs;
        switch (this.kind) {
            case 0:
                HttpUtils.putBoolPref(store, "clock_tick", !store.getBoolean("clock_tick", true));
                break;
            case 1:
                HttpUtils.putBoolPref(store, "neon_buzz", !store.getBoolean("neon_buzz", true));
                break;
            case 2:
                // The clock page is reached only with the clock screensaver, so the frame shows it.
                activity.startActivity(new Intent(activity, FrameActivity.class));
                break;
            case 3: {
                List styles = TvHomePrefs.clockSaverStyles;
                String next = (String) styles.get((styles.indexOf(prefs.getClockSaverStyle()) + 1) % styles.size());
                HttpUtils.putStringPref(store, "clock_saver_style", next);
                // The colour and neon rows depend on the style, so the page is rebuilt.
                activity.showPage(activity.page, activity.clickedIndex);
                break;
            }
            default: {
                List effects = TvHomePrefs.clockEffects;
                String next = (String) effects.get((effects.indexOf(prefs.getClockEffect()) + 1) % effects.size());
                HttpUtils.putStringPref(store, "clock_effect", next);
                break;
            }
        }
        return DeviceGuard.unitInstance;
    }
}
