package unnamed;

import android.content.Context;

import com.fenvevio.tvhome.HomeActivity;

import java.util.List;

/**
 * Holds the TV controls chosen for this device (Sony Bravia, TCL, Xiaomi, Coocaa or the generic
 * Android ones) and hands inputs to them.
 */
public final class InputEventHub {
    public final SystemControlsApi controls;

    public InputEventHub(HomeActivity activity) {
        this.controls = pick(activity.getApplicationContext());
    }

    /**
     * The first vendor implementation that fits the device, else the generic one.
     */
    public static SystemControlsApi pick(Context context) {
        SystemControlsApi[] vendors = {new SonyTvInputAdapter(context), new VendorControls(context, (byte) 0),
                new VendorControls(context, (byte) 1), new CoocaaInputSource(context)};
        for (SystemControlsApi vendor : vendors) {
            if (vendor.isAvailable()) {
                return vendor;
            }
        }
        return new TvSystemControls(context);
    }

    /** Switches the TV to the input. Vendor calls may block, so this runs off the UI thread. */
    public final void post(InputSource source) {
        this.controls.launchInput(source);
    }

    /** The line shown under the input tile for these inputs. */
    public final String format(List inputs) {
        return this.controls.getInputLabel(inputs);
    }
}
