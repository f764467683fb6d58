/*
 * When the dialog appears, moves focus to its text field and sets a DialogButtonListener, bound to
 * the dialog, the field and the callback, as the positive button's click handler.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.fenvevio.tvhome.HomeActivity;

public final class FocusOnShowListener implements DialogInterface.OnShowListener {
    public final EditText editText;
    public final AlertDialog dialog;
    public final Callback callback;

    public FocusOnShowListener(EditText editText, AlertDialog alertDialog, Callback callback) {
        this.editText = editText;
        this.dialog = alertDialog;
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface _ignored) {
        int flag = HomeActivity.STABLE;
        View input = this.editText;
        input.requestFocus();
        AlertDialog alertDialog = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE. The listener is set here because getButton can
        // return null before the dialog is shown, and setting it on the button replaces the
        // dialog's own click handling for that button.
        alertDialog.getButton(-1).setOnClickListener(new DialogButtonListener((byte) 0, alertDialog, input, this.callback));
    }
}
