package unnamed;

import android.widget.EditText;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * The OK action of a Settings text dialog, picked by kind (0 is the home panel's end action,
 * see the second constructor): 1 searches the typed city on a new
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

    /** Kind 0: a home panel is gone; callback is the panel, editText null. */
    public DialogAction(byte kind, com.fenvevio.tvhome.HomeActivity home, OverlayDialog panel, Integer focusIndex) {
        this.kind = kind;
        this.editText = null;
        this.activity = null;
        this.callback = panel;
        this.home = home;
        this.focusIndex = focusIndex;
    }

    public com.fenvevio.tvhome.HomeActivity home;
    public Integer focusIndex;

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            // The last panel closed gives focus back: to the given tile, the open control
            // center, or the selected tile.
            com.fenvevio.tvhome.HomeActivity home = this.home;
            home.panels.remove(this.callback);
            if (home.panels.isEmpty() && !home.isDestroyed()) {
                home.blockFocus(false);
                if (this.focusIndex != null) {
                    home.focusTile(this.focusIndex.intValue());
                } else if (home.control.visible) {
                    home.control.panel.requestFocus();
                } else {
                    home.focusTile(home.selectedIndex);
                }
            }
            return DeviceGuard.unitInstance;
        }
        String text = this.editText.getText().toString();
        if (this.kind == 1) {
            new Thread(new BackgroundTask(this.activity, text, this.activity, (TaskDispatcher) this.callback, (byte) 1)).start();
        } else {
            ((Callback) this.callback).invoke(text);
        }
        return DeviceGuard.unitInstance;
    }
}
