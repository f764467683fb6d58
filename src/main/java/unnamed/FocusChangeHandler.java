/*
 * Routes a view's focus changes to one of several owners chosen by kind, casting first and second
 * to that owner's types; a kind paired with other types throws ClassCastException. Gaining focus
 * scales up over 260 ms with the enter easing, and losing it returns to scale 1 over 200 ms with
 * the exit easing.
 */
package unnamed;

import android.view.View;

import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.UpdateActivity;

/**
 * Focus listener whose kind picks the owner: 0 a control-center channel card, 1 the Settings back
 * button, 2 and 3 confirm-dialog content and buttons, 4 and 5 update-screen buttons.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public FocusChangeHandler(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any kind other than 0 to 4 takes the default branch.
        switch (kind) {
            case 0: {
                ControlCenter host = (ControlCenter) first;
                ChannelItemView item = (ChannelItemView) second;
                // The card grows to 1.04 through the control center's own animation before its
                // colors are redrawn.
                host.animateFocus(item, item.focusDelegate, hasFocus, 1.04F);
                item.applyColors();
                return;
            }
            case 1: {
                GlassDrawable2 glass = (GlassDrawable2) first;
                SettingsActivity activity = (SettingsActivity) second;
                glass.setFocused(hasFocus);
                // Kind 1 scales the focused view to 1.055 with an 8 dp value, which drops to 0 on
                // blur.
                HomeHelpers.animateFocus(view, hasFocus ? 1.055F : 1, hasFocus ? 260 : 200, hasFocus ? Easing.ENTER : Easing.EXIT,
                        (float) (hasFocus ? HomeHelpers.dpToPx(activity, 8) : 0), null, 16);
                return;
            }
            case 2:
            case 3: {
                GlassDrawable2 glass = (GlassDrawable2) first;
                View target = (View) second;
                glass.setFocused(hasFocus);
                // Kinds 2 and 3 animate second rather than the focused view: 3 grows to 1.06 and 2
                // to 1.03.
                HomeHelpers.animateFocus(target, hasFocus ? (kind == 3 ? 1.06F : 1.03F) : 1, hasFocus ? 260 : 200,
                        hasFocus ? Easing.ENTER : Easing.EXIT, (float) (hasFocus ? HomeHelpers.dpToPx(target, 6) : 0), null, 16);
                return;
            }
            case 4: {
                // The permission button sits in the footer; focusing it also brings the footer
                // into view.
                UpdateActivity activity = (UpdateActivity) first;
                activity.setFocusHighlight(view, hasFocus);
                if (hasFocus) activity.scrollTo((android.widget.LinearLayout) second);
                return;
            }
            default: {
                UpdateActivity activity = (UpdateActivity) first;
                // The highlight goes on second, not on the view whose focus changed.
                activity.setFocusHighlight((View) second, hasFocus);
            }
        }
    }
}
