package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * When a ConfirmDialog closes: releases its glass, forgets it in the activity and gives focus
 * back to the view that had it before the dialog opened.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ConfirmDialog dialog;

    public DismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ConfirmDialog dialog = this.dialog;
        dialog.focusHelper.release();
        SettingsActivity activity = dialog.activity;
        if (activity.dialog == dialog) {
            activity.dialog = null;
        }
        View previous = dialog.previousFocus;
        if (previous != null && previous.isAttachedToWindow()) {
            previous.requestFocus();
        }
    }
}
