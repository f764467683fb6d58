/*
 * A callback whose variant byte picks what invoke does to the TextView it is given. Variant 0 puts
 * a localized placeholder text on the view and starts a BitmapLoadTask for the stored style on a
 * new thread. Any other variant moves the saved clock colour for the style on to the next palette
 * and stores it in preferences. Both paths return DeviceGuard.DONE when they finish.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

import java.util.List;

public final class ClockColorAction implements Callback {
    /**
     * Picks the branch in invoke: 0 runs the text-and-load path, and every other value runs the
     * palette step.
     */
    public final byte variant;
    public final SettingsActivity activity;
    public final String style;

    public ClockColorAction(SettingsActivity settingsActivity, String str, byte b) {
        this.variant = b;
        this.activity = settingsActivity;
        this.style = str;
    }

    @Override
    public final Object invoke(Object obj) {
        Object execute = null;
        switch (this.variant) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                String kind = this.style;
                TextView manage = (TextView) obj;
                int i = SettingsActivity.TEXT_PRIMARY;
                Context rowBackground = AppContext.context;
                // The placeholder string needs the app-wide context; without it, throwIllegalState
                // is called instead of touching the view.
                if (rowBackground != null) {
                    String string = rowBackground.getResources().getString(R.string.i18n_settingsactivity_147);
                    manage.setText(string);
                    // The text is set on the calling thread first. The load then runs off that
                    // thread, on a new one, and is given the same view.
                    new Thread(new BitmapLoadTask(settingsActivity, kind, manage, (byte) 7)).start();
                    execute = DeviceGuard.DONE;
                    break;
                } else {
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    break;
                }
            default:
                SettingsActivity owner = this.activity;
                String type = this.style;
                TextView label = (TextView) obj;
                int i2 = SettingsActivity.TEXT_PRIMARY;
                TvHomePrefs buffer = owner.prefs;
                // prefs must be set on the activity before this path runs; if it is not, the
                // not-initialized helper is called and null is thrown.
                if (buffer == null) {
                    StringUtils.throwNotInitialized("prefs");
                    throw null;
                }
                List list = ClockColorPalettes.defaultPalettes;
                // Advance to the next palette of this clock style, wrapping around
                int next = ClockColorPalettes.wrapIndex(buffer.getClockColor(type) + 1, ClockColorPalettes.getPaletteCount(type));
                // The key is built from the style name. For example, style "lcd" with 4 palettes
                // and a stored index of 3 saves wrapIndex(4, 4) = 0 under clock_color_lcd.
                buffer.prefs.edit().putInt("clock_color_" + type, next).apply();
                execute = DeviceGuard.DONE;
                break;
        }
        return execute;
    }
}
