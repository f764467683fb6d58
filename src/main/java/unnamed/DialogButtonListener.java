package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * The positive button of the rename dialog: a blank name keeps the dialog open; any other name
 * goes to the callback, trimmed, and closes the dialog.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final byte kind;
    public final AlertDialog dialog;
    public final View input;
    public final Callback callback;

    public DialogButtonListener(byte kind, AlertDialog dialog, View input, Callback callback) {
        this.kind = kind;
        this.dialog = dialog;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        String name = ((EditText) this.input).getText().toString().trim();
        if (name.length() == 0) {
            return;
        }
        this.callback.invoke(name);
        this.dialog.dismiss();
    }
}
