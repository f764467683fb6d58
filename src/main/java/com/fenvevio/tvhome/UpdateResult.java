/*
 * Matches the broadcast to an update source by package, rejects results for any session other than
 * the one recorded in prefs, and then branches on the installer status. If the user must confirm,
 * it launches the system prompt or hands off to SoftwareUpdater. On success it resets the
 * product's keys to idle and deletes the downloaded files. Any other status marks the update
 * failed. Every pref key is the product name plus a suffix.
 */
package com.fenvevio.tvhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.util.Log;

import unnamed.AppContext;
import unnamed.PackageTarget;
import unnamed.SoftwareUpdater;

/**
 * Receives the outcome of an install session committed by SoftwareUpdater (extras "product" and
 * "expected_session" plus the installer's status) and records it in the "software_updates" prefs.
 */
public final class UpdateResult extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String product = intent.getStringExtra("product");
        int expected = intent.getIntExtra("expected_session", -1);
        PackageTarget target = null;
        for (PackageTarget source : SoftwareUpdater.getUpdateSources()) {
            // If several sources share the package, the last one wins. A missing product never
            // matches, because equals(null) is false.
            if (source.packageName.equals(product)) target = source;
        }
        if (target == null) return;
        SharedPreferences prefs = context.getSharedPreferences("software_updates", 0);
        // A result for a session that is no longer the recorded one is stale and ignored.
        if (expected < 0 || prefs.getInt(product + ".session", -1) != expected) {
            Log.w("TigrisUpdate", "ignoring result for session " + expected + " pkg=" + product);
            return;
        }
        // A result without a status reads as success, as the platform's session sample reads it.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
        String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
        Log.i("TigrisUpdate", "install result status=" + status + " pkg=" + product + " message=" + message);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // The confirmation is recorded before the launch, so it stays recorded even if the
            // prompt cannot be started.
            prefs.edit().putInt(product + ".confirmation", expected).commit();
            if (confirm != null) {
                try {
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                } catch (RuntimeException e) {
                    Log.w("TigrisUpdate", "confirmation cannot start pkg=" + product, e);
                }
            }
            // This runs when the intent carried no prompt or starting the prompt threw.
            SoftwareUpdater.instance.handleStuckConfirmation(context, target);
            return;
        }
        if (status == PackageInstaller.STATUS_SUCCESS) {
            // Success also drops target_code and clears available, which a failure leaves
            // untouched.
            prefs.edit()
                    .remove(product + ".session")
                    .remove(product + ".confirmation")
                    .remove(product + ".target_code")
                    .putString(product + ".phase", "idle")
                    .putInt(product + ".progress", -1)
                    .putBoolean(product + ".available", false)
                    .putString(product + ".status", AppContext.getString(R.string.i18n_updates_026))
                    .commit();
            // The files are deleted only after the prefs are committed to idle.
            SoftwareUpdater.deleteDownloads(context, product);
            SoftwareUpdater.deleteSideloadFile(context, product);
            return;
        }
        // On failure, target_code and available are kept, so the update still shows as available.
        prefs.edit()
                .remove(product + ".session")
                .remove(product + ".confirmation")
                .putString(product + ".phase", "failed")
                .putInt(product + ".progress", -1)
                .putString(product + ".status", message != null ? message : AppContext.getString(R.string.i18n_updates_024))
                .commit();
    }
}
