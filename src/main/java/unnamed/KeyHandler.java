/*
 * Closes an OverlayDialog when BACK is released. Any other key returns false and is left to normal
 * handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener of an OverlayDialog's backdrop (kind 1): BACK, when released, closes the dialog.
 */
public final class KeyHandler implements View.OnKeyListener {
    public final OverlayDialog dialog;
    public final byte kind;

    public KeyHandler(OverlayDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // BACK down is consumed but ignored, so one press dismisses only once, on release.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.dialog.dismiss();
        }
        return true;
    }
}
