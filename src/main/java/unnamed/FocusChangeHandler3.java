/*
 * Focus listener for an item in UpdateActivity. On each focus change it passes the text view and
 * the focus state to the activity's setFocusHighlight and sets the drawable's focused state. On
 * gaining focus it also asks the activity to scroll to the layout. Every value of mode takes these
 * same steps.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.fenvevio.tvhome.UpdateActivity;

public final class FocusChangeHandler3 implements View.OnFocusChangeListener {
    /**
     * Selects the branch taken in onFocusChange.
     */
    public final byte mode;
    public final UpdateActivity activity;
    public final GlassInkTextView item;
    public final GlassDrawable2 highlight;
    public final LinearLayout layout;

    public FocusChangeHandler3(UpdateActivity updateActivity, GlassInkTextView glassInkTextView, GlassDrawable2 glassDrawable2, LinearLayout linearLayout, byte mode) {
        this.mode = mode;
        this.activity = updateActivity;
        this.item = glassInkTextView;
        this.highlight = glassDrawable2;
        this.layout = linearLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        byte mode = this.mode;
        GlassDrawable2 glassDrawable2 = this.highlight;
        LinearLayout linearLayout = this.layout;
        UpdateActivity updateActivity = this.activity;
        GlassInkTextView glassInkTextView = this.item;
        switch (mode) {
            case 0:
                boolean resumed = UpdateActivity.resumed;
                // This runs on both gaining and losing focus, so the highlight and the drawable
                // follow focus in both directions. Only gaining focus triggers the scroll.
                updateActivity.setFocusHighlight(glassInkTextView, hasFocus);
                glassDrawable2.setFocused(hasFocus);
                if (hasFocus) {
                    updateActivity.scrollTo(linearLayout);
                    return;
                }
                return;
            default:
                boolean resumed2 = UpdateActivity.resumed;
                updateActivity.setFocusHighlight(glassInkTextView, hasFocus);
                glassDrawable2.setFocused(hasFocus);
                if (hasFocus) {
                    updateActivity.scrollTo(linearLayout);
                    return;
                }
                return;
        }
    }
}
