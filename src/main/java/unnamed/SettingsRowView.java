package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;

/**
 * One settings row. A row with a checked supplier tells accessibility services that it is a
 * switch, or a check box when it shows a check mark, and whether it is checked.
 */
public final class SettingsRowView extends LinearLayout {
    public final DeferredAction2 checked;
    public final boolean checkMark;

    public SettingsRowView(Context context, DeferredAction2 checked, boolean checkMark) {
        super(context);
        this.checked = checked;
        this.checkMark = checkMark;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (this.checked == null) {
            return;
        }
        info.setClassName((this.checkMark ? CheckBox.class : Switch.class).getName());
        info.setCheckable(true);
        info.setChecked(Boolean.TRUE.equals(this.checked.invoke()));
    }
}
