package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Small view styling, by kind: 18 (HomeActivity) gives the shelf texts the shadow that keeps
 * them legible over any cover; 21 (OptionChip) follows the panel glass ink, tinting the chip's
 * icon dark on light glass and white otherwise.
 */
public final class ViewAction implements Callback {
    public final Object target;
    public final byte kind;

    public ViewAction(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void applyTo(TextView view) {
        view.setShadowLayer(HomeHelpers.dpToPx(view, 10), 0.0f, HomeHelpers.dpToPx(view, 2), Color.argb(150, 0, 0, 0));
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind == 21) {
            OptionChip chip = (OptionChip) this.target;
            boolean dark = ((Boolean) value).booleanValue();
            if (chip.iconView != null) {
                chip.iconView.setImageTintList(ColorStateList.valueOf(dark ? Color.argb(235, 0, 0, 0) : -1));
            }
        }
        return DeviceGuard.unitInstance;
    }
}
