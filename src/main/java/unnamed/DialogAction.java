package unnamed;

import android.widget.EditText;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * The OK action of a Settings text dialog, picked by kind: 1 searches the typed city on a new
 * thread (BackgroundTask kind 1, which shows the results), 2 hands the typed shelf URL to its
 * callback.
 */
public final class DialogAction implements DeferredAction2 {
    public final byte kind;
    public final EditText editText;
    public final SettingsActivity activity;
    public final Object callback;

    public DialogAction(byte kind, EditText editText, SettingsActivity activity, Object callback) {
        this.kind = kind;
        this.editText = editText;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        String text = this.editText.getText().toString();
        if (this.kind == 1) {
            new Thread(new BackgroundTask(this.activity, text, this.activity, (TaskDispatcher) this.callback, (byte) 1)).start();
        } else {
            ((Callback) this.callback).invoke(text);
        }
        return DeviceGuard.unitInstance;
    }
}
