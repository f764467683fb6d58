package unnamed;

import android.widget.TextView;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

/**
 * A small action chosen by kind:
 * 0 (ControlCenter, InputSource) closes the control center and switches to the input;
 * 1 (ControlCenter, View) redraws the control-center glass while a focused view scales;
 * 2 (HomeActivity, InputSource) unpins the input tile;
 * 4 (TextView, SettingsActivity) stores a typed shelf URL and shows the row's new value;
 * 5 (SettingsActivity, AssetSource) gives the optional asset's status;
 * 6 (String clock style, SettingsActivity) gives the name of that style's clock color;
 * 7 (OverlayDialog, DeferredAction2) closes the dialog and runs its button's action.
 */
public final class InputCallback implements DeferredAction2, Callback {
    public final Object first;
    public final Object second;
    public final byte kind;

    public InputCallback(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ControlCenter controlCenter = (ControlCenter) this.first;
                controlCenter.hide();
                // Vendor switches may call the TV over the network, so they run off the UI thread.
                controlCenter.infoExecutor.execute(new TaskDispatcher2(controlCenter, this.second, (byte) 8));
                return DeviceGuard.unitInstance;
            }
            case 1: {
                // A control-center view's focus scale moved a step, so the glass drawn from the
                // backdrop behind it is redrawn.
                ControlCenter controlCenter = (ControlCenter) this.first;
                if (controlCenter.darkMode) {
                    controlCenter.invalidateBlurs();
                }
                return DeviceGuard.unitInstance;
            }
            case 2:
                ((HomeActivity) this.first).setInputPinned((InputSource) this.second, false);
                return DeviceGuard.unitInstance;
            case 4:
                ((TextView) this.first).setText(((SettingsActivity) this.second).customShelfLabel());
                return DeviceGuard.unitInstance;
            case 5: {
                SettingsActivity activity = (SettingsActivity) this.first;
                AssetSource asset = (AssetSource) this.second;
                if (activity.downloadingAssets.contains(asset.id)) {
                    return AppContext.text(R.string.asset_downloading);
                }
                return AppContext.text(AssetKind.resolve(activity, asset) != null ? R.string.optional_action_current : R.string.optional_action_get);
            }
            case 6: {
                String style = (String) this.first;
                SettingsActivity activity = (SettingsActivity) this.second;
                return AppContext.text(ClockColorPalettes.getPaletteNameRes(activity.prefs.getClockColor(style), style));
            }
            default:
                ((OverlayDialog) this.first).dismiss();
                return ((DeferredAction2) this.second).invoke();
        }
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind == 4) {
            SettingsActivity activity = (SettingsActivity) this.second;
            HttpUtils.putStringPref(activity.prefs.prefs, "shelf_custom_url", value.toString());
        }
        return invoke();
    }
}
