package unnamed;

import android.graphics.Color;
import android.view.View;

/**
 * Focus highlight of a text button, picked by kind: 0 a row of the weather city results, 1 the
 * welcome screen's Continue button. Focus brightens the rounded background and scales the view up
 * (the animator is kept under R.id.motion_focus).
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final View view;
    public final byte kind;

    public FocusHighlightListener(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        View target = this.view;
        if (this.kind == 0) {
            // Alpha 28 of white is the unfocused look the row was built with.
            target.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(target, 14),
                    Color.argb(hasFocus ? 84 : 28, 255, 255, 255)));
        } else {
            target.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(target, 24),
                    hasFocus ? Color.WHITE : Color.argb(180, 255, 255, 255)));
        }
        float scale = hasFocus ? (this.kind == 0 ? 1.03F : 1.06F) : 1.0F;
        HomeHelpers.animateFocusScale(target, scale, hasFocus ? 260 : 200, hasFocus ? Easing.ENTER : Easing.EXIT,
                (float) (hasFocus ? HomeHelpers.dpToPx(target, 6) : 0), null);
    }
}
