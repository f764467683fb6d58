/*
 * Sends each layout change to one of three owners, chosen by kind. owner is cast to the type its
 * kind implies, so a kind paired with the wrong owner fails at the cast. It refreshes on every
 * callback and never compares the old and new bounds.
 */
package unnamed;

import android.view.View;

import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.UpdateActivity;

/**
 * Layout listener that redraws glass when the root moves or resizes: 0 the control center, 1
 * Settings, 2 the update screen.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public final Object owner;

    public LayoutChangeListener(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                ((ControlCenter) owner).requestRefresh();
                return;
            case 1: {
                BlurEffect glass = ((SettingsActivity) owner).glass;
                // A null glass is skipped rather than dereferenced.
                if (glass != null) glass.refresh();
                return;
            }
            // Any kind other than 0 and 1 is treated as the update screen.
            default: {
                BlurEffect glass = ((UpdateActivity) owner).glass;
                if (glass != null) glass.refresh();
            }
        }
    }
}
