package unnamed;

import android.view.View;
import android.widget.TextView;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * Click on a settings row: remembers the row's index for Back and state, runs the row action with
 * the value view, then shows the value again.
 */
public final class RowClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final SettingsRowView row;
    public final Callback onClick;
    public final GlassInkTextView valueView;
    public final DeferredAction2 valueSupplier;
    public final DeferredAction2 checkedSupplier;
    public final ToggleSwitch toggle;
    public final TextView checkView;
    public final boolean checkMark;
    public final String title;

    public RowClickListener(SettingsActivity activity, SettingsRowView row, Callback onClick, GlassInkTextView valueView,
            DeferredAction2 valueSupplier, DeferredAction2 checkedSupplier, ToggleSwitch toggle, TextView checkView,
            boolean checkMark, String title) {
        this.activity = activity;
        this.row = row;
        this.onClick = onClick;
        this.valueView = valueView;
        this.valueSupplier = valueSupplier;
        this.checkedSupplier = checkedSupplier;
        this.toggle = toggle;
        this.checkView = checkView;
        this.checkMark = checkMark;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity activity = this.activity;
        activity.clickedIndex = activity.list.indexOfChild(this.row);
        this.onClick.invoke(this.valueView);
        // Setting the text runs the row's text watcher, which refreshes the switch or check mark.
        this.valueView.setText((CharSequence) this.valueSupplier.invoke());
    }
}
