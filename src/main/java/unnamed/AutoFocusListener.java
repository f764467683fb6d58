package unnamed;

import android.graphics.Color;
import android.view.View;

import com.fenvevio.tvhome.UpdateActivity;

/**
 * Focus listener whose kind picks the owner: 1 an option chip swaps to its white focused
 * background with dark text, 2 the update screen's auto-update row gets the focus highlight.
 */
public final class AutoFocusListener implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object owner;

    public AutoFocusListener(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (kind == 1) {
            OptionChip chip = (OptionChip) owner;
            // A chip on panel glass lights its glass, which also sets the ink.
            if (chip.binding != null) {
                chip.binding.setFocused(hasFocus);
                return;
            }
            chip.setBackground(hasFocus ? chip.focusedBackground : chip.normalBackground);
            chip.label.setTextColor(hasFocus ? Color.rgb(20, 27, 38) : Color.WHITE);
            if (chip.iconView != null) {
                if (hasFocus) chip.iconView.setColorFilter(Color.rgb(20, 27, 38));
                else chip.iconView.clearColorFilter();
            }
            return;
        }
        UpdateActivity activity = (UpdateActivity) owner;
        activity.setFocusHighlight(activity.autoButton, hasFocus);
    }
}
