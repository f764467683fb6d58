package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.fenvevio.tvhome.UpdateActivity;

/**
 * Actions of the update screen's left column: 1 checks for updates (runs on the updater thread),
 * 2 starts a check from the button, 3 closes the screen, 4 opens the install-unknown-apps setting.
 */
public final class ActionClickListener implements DeferredAction2 {
    public final byte kind;
    public final UpdateActivity activity;

    public ActionClickListener(UpdateActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        UpdateActivity activity = this.activity;
        switch (kind) {
            case 1:
                SoftwareUpdater.checkForUpdates(activity);
                break;
            case 2:
                activity.startCheck(new ActionClickListener(activity, (byte) 1));
                break;
            case 3:
                activity.finish();
                break;
            default:
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())));
                break;
        }
        return DeviceGuard.INSTANCE;
    }
}
