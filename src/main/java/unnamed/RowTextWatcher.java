/*
 * Only afterTextChanged acts: it passes the row's views, its checked-state supplier, the
 * check-mark flag, the activity and the title to SettingsActivity.refreshRowState. The row's
 * controls therefore follow whatever value text was set, whether by a click through
 * RowClickListener or by any other setText on the value view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fenvevio.tvhome.SettingsActivity;

/**
 * Refreshes a settings row's switch, check mark and description whenever its value text changes,
 * including changes made later by background tasks.
 */
public final class RowTextWatcher implements TextWatcher {
    /**
     * These fields are exactly the arguments refreshRowState needs and are captured once when the
     * row is built.
     */
    public final DeferredAction2 checkedSupplier;
    public final ToggleSwitch toggle;
    public final TextView checkView;
    public final GlassInkTextView valueView;
    public final boolean checkMark;
    public final SettingsActivity activity;
    public final SettingsRowView row;
    public final String title;

    public RowTextWatcher(DeferredAction2 checkedSupplier, ToggleSwitch toggle, TextView checkView,
            GlassInkTextView valueView, boolean checkMark, SettingsActivity activity, SettingsRowView row, String title) {
        this.checkedSupplier = checkedSupplier;
        this.toggle = toggle;
        this.checkView = checkView;
        this.valueView = valueView;
        this.checkMark = checkMark;
        this.activity = activity;
        this.row = row;
        this.title = title;
    }

    /**
     * The two earlier callbacks are left empty, so the state is read only after the text has its
     * final value.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SettingsActivity.refreshRowState(this.checkedSupplier, this.toggle, this.checkView, this.valueView,
                this.checkMark, this.activity, this.row, this.title);
    }
}
