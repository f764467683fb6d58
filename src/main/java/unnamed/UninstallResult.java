package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;

/**
 * Tells the user on the home screen how an uninstall over local ADB went. The grid itself follows
 * the package-removed broadcast.
 */
public final class UninstallResult implements Runnable {
    public final boolean success;
    public final boolean keepData;
    public final HomeActivity activity;
    public final AppInfo app;
    public final String output;

    public UninstallResult(boolean success, boolean keepData, HomeActivity activity, AppInfo app, String output) {
        this.success = success;
        this.keepData = keepData;
        this.activity = activity;
        this.app = app;
        this.output = output;
    }

    @Override
    public final void run() {
        if (!this.success) {
            Log.w("TigrisAdb", "uninstall of " + this.app.packageName + " failed: " + this.output);
        } else if (this.keepData) {
            // Removed only for user 0: Settings > Removed apps lists it so it can be restored.
            TvHomePrefs prefs = this.activity.prefs;
            prefs.prefs.edit().putStringSet("removed", SetUtilsKt.plusElement(prefs.getRemovedPackages(), this.app.packageName)).apply();
        }
        // With keepData the app went only for user 0 and its data stays.
        int resId = !this.success ? R.string.uninstall_failed : this.keepData ? R.string.uninstall_done_kept : R.string.uninstall_done;
        String message = AppContext.getString(resId, this.app.label);
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }
}
