package unnamed;

import com.fenvevio.tvhome.UpdateActivity;

/**
 * Redraw steps of the update screen: 0 runs on the updater thread after the work queued before it
 * and then redraws, 1 redraws on the UI thread while the screen is alive, 2 checks again once the
 * legacy receiver is gone so its card drops the legacy status.
 */
public final class RefreshTask implements Runnable {
    public final byte kind;
    public final UpdateActivity activity;

    public RefreshTask(UpdateActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        UpdateActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.runOnUiThread(new RefreshTask(activity, (byte) 1));
                return;
            case 1:
                if (!activity.isFinishing() && !activity.isDestroyed()) activity.refreshItems();
                return;
            default:
                SoftwareUpdater.checkForUpdates(activity);
                activity.runOnUiThread(new RefreshTask(activity, (byte) 1));
        }
    }
}
