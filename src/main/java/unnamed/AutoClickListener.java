package unnamed;

import android.view.View;

import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.UpdateActivity;
import com.fenvevio.tvhome.UpdateJob;

/**
 * Click listener whose kind picks the owner: 0 an option chip runs its action, 1 Settings goes
 * back one page, 2 the update screen toggles automatic updates, 3 the welcome screen continues.
 */
public final class AutoClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object owner;

    public AutoClickListener(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((OptionChip) owner).getOnClick().invoke();
                return;
            case 1:
                ((SettingsActivity) owner).goBack();
                return;
            case 2: {
                UpdateActivity activity = (UpdateActivity) owner;
                boolean enabled = !activity.getSharedPreferences("software_updates", 0).getBoolean("auto", false);
                activity.getSharedPreferences("software_updates", 0).edit().putBoolean("auto", enabled).apply();
                // The background job runs only while automatic updates are on.
                UpdateJob.schedule(activity, enabled);
                activity.refreshItems();
                return;
            }
            default:
                ((WelcomeView) owner).primaryAction.invoke();
        }
    }
}
