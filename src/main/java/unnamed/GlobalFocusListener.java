package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

/**
 * Moves the control-center reveal highlight to whichever panel view takes the focus.
 */
public final class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final ControlCenter center;

    public GlobalFocusListener(ControlCenter center) {
        this.center = center;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        ControlCenter center = this.center;
        if (!center.visible || newFocus == null) {
            return;
        }
        // Focus elsewhere on the home screen leaves the highlight where it is.
        for (ViewParent parent = newFocus.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == center.panel) {
                ControlCenter.revealFrom(center, newFocus);
                return;
            }
        }
    }
}
