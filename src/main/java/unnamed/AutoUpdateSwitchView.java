/*
 * A LinearLayout that accessibility services see as a checkable switch, checked when the "auto"
 * flag in the "software_updates" preferences is true (false when unset).
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

public final class AutoUpdateSwitchView extends LinearLayout {
    public AutoUpdateSwitchView(Context context) {
        super(context);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName("android.widget.Switch");
        info.setCheckable(true);
        SoftwareUpdater updater = SoftwareUpdater.instance;
        Context context = getContext();
        // The preference is read on each accessibility query, so the reported state follows later
        // changes.
        info.setChecked(context.getSharedPreferences("software_updates", 0).getBoolean("auto", false));
    }
}
