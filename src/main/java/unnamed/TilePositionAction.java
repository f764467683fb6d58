package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

/**
 * The tile menu's uninstall button: asks to confirm, then uninstalls through local ADB. A system
 * app is removed for the user only, keeping its data. Focus goes back to the tile at index.
 */
public final class TilePositionAction implements DeferredAction2, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final HomeActivity activity;
    public final AppInfo app;
    public final int index;

    public TilePositionAction(HomeActivity activity, AppInfo app, int index) {
        this.activity = activity;
        this.app = app;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        new AlertDialog.Builder(this.activity).setTitle(this.app.label)
                .setPositiveButton(AppContext.text(R.string.i18n_homeactivity_014), this)
                .setNegativeButton(AppContext.text(R.string.i18n_homeactivity_015), null)
                .setOnDismissListener(this).show();
        return DeviceGuard.unitInstance;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean keepData = this.activity.repo.isSystemPackage(this.app.packageName);
        this.activity.worker.execute(new TaskRunnable(this.activity, keepData, this.app));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.focusTile(this.index);
    }
}
