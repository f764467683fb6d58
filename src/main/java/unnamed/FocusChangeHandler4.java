/*
 * Keeps one settings row in step with its focus. It writes the new state into the shared
 * ColorState, sets the row glass, and lets SettingsActivity.applyRowColors recolor the title,
 * value, arrow and check. Only gaining focus touches the activity's side panel: it sets the title
 * and, when present, the help, then posts a scroll request for the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * Focus on a settings row: lights its glass, recolours its texts, shows its title and help in
 * the side panel and scrolls it into view.
 */
public final class FocusChangeHandler4 implements View.OnFocusChangeListener {
    /**
     * Shared with applyRowColors, which is handed it and reads the value set in onFocusChange.
     */
    public final ColorState focusState;
    public final SettingsActivity activity;
    public final GlassInkTextView titleView;
    /** The colours applyRowColors gives a focused row's title and value under light glass. */
    public final int focusedTitleColor;
    public final GlassInkTextView valueView;
    public final int focusedValueColor;
    public final TextView arrowView;
    public final TextView checkView;
    public final GlassDrawable2 rowGlass;
    public final SettingsRowView row;
    public final String title;
    public final String help;
    public final ColorValue titleColor;
    public final ColorValue valueColor;
    public final ColorValue arrowColor;

    public FocusChangeHandler4(ColorState focusState, SettingsActivity activity, GlassInkTextView titleView,
            int focusedTitleColor, GlassInkTextView valueView, int focusedValueColor, TextView arrowView,
            TextView checkView, GlassDrawable2 rowGlass, SettingsRowView row, String title, String help,
            ColorValue titleColor, ColorValue valueColor, ColorValue arrowColor) {
        this.focusState = focusState;
        this.activity = activity;
        this.titleView = titleView;
        this.focusedTitleColor = focusedTitleColor;
        this.valueView = valueView;
        this.focusedValueColor = focusedValueColor;
        this.arrowView = arrowView;
        this.checkView = checkView;
        this.rowGlass = rowGlass;
        this.row = row;
        this.title = title;
        this.help = help;
        this.titleColor = titleColor;
        this.valueColor = valueColor;
        this.arrowColor = arrowColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        SettingsActivity activity = this.activity;
        // Set before applyRowColors runs, so the colors follow this change rather than the
        // previous one.
        this.focusState.value = hasFocus;
        this.rowGlass.setFocused(hasFocus);
        SettingsActivity.applyRowColors(this.focusState, activity, this.titleView, this.titleColor, this.valueView,
                this.valueColor, this.arrowView, this.arrowColor, this.checkView);
        if (!hasFocus) {
            // On blur the panel keeps this row's title and help until another row gains focus.
            return;
        }
        activity.focusedTitle.setText(this.title);
        // Rows without help (app pickers) leave the page's description in place.
        if (this.help != null) {
            activity.about.setText(this.help);
        }
        // Posting runs the scroll later from the scroll view's queue, after this callback has
        // returned, with TaskRunnable kind 4 carrying the row.
        activity.scroll.post(new TaskRunnable(activity, this.row, false, (byte) 4));
    }
}
