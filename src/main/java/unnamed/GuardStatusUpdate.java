package unnamed;

import android.widget.TextView;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

/**
 * Shows the outcome of the guard toggle on its settings row: the new on/off state, or that the
 * permission could not be granted. Runs on the UI thread.
 */
public final class GuardStatusUpdate implements Runnable {
    public final TextView view;
    public final boolean success;
    public final boolean enabled;
    public final SettingsActivity activity;

    public GuardStatusUpdate(TextView view, boolean success, boolean enabled, SettingsActivity activity) {
        this.view = view;
        this.success = success;
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.view.setText(this.success ? SettingsActivity.onOffLabel(this.enabled) : AppContext.getString(R.string.i18n_settingsactivity_135));
    }
}
