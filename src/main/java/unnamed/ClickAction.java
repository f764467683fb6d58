package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * Click on a row of the weather city results (kind 1, the only one): closes the results dialog
 * and hands the city to the Settings callback (TaskDispatcher kind 8), which stores it.
 */
public final class ClickAction implements View.OnClickListener {
    public final byte kind;
    public final SettingsActivity activity;
    public final TaskDispatcher dispatcher;
    public final City city;

    public ClickAction(byte kind, SettingsActivity activity, TaskDispatcher dispatcher, City city) {
        this.kind = kind;
        this.activity = activity;
        this.dispatcher = dispatcher;
        this.city = city;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.dispatcher.call(this.city);
    }
}
