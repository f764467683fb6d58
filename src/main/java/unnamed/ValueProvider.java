/*
 * Returns a fixed value chosen by the kind byte. Kinds 0 to 11 give DeviceGuard.INSTANCE, 12 gives
 * a localized string, 16 gives Boolean.TRUE, and every other value, including 14, negatives and
 * anything above 23, gives the empty string.
 */
package unnamed;

import android.content.Context;

import com.fenvevio.tvhome.R;

public final class ValueProvider implements DeferredAction2 {

    public final byte kind;

    public ValueProvider(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        switch(kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11: {
                break;
            }
            case 4: {
                // No caller builds kind 4 and its helper is lost; it acts like the other unused kinds.
                return DeviceGuard.INSTANCE;
            }
            default: {
                switch(kind) {
                    case 13: 
                    case 15: 
                    case 17: 
                    case 18: 
                    case 19: 
                    case 20: 
                    case 21: 
                    case 22: 
                    case 23: {
                        return "";
                    }
                    case 16: {
                        return Boolean.TRUE;
                    }
                    case 12: {
                        // When I18n.context is unset, the failure is reported and null is
                        // returned, so a kind 12 caller can receive null instead of a string.
                        Context context = I18n.context;
                        if(context == null) {
                            Failures.report("I18n.initialize() must run in App.onCreate()");
                            return null;
                        }

                        return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_146);
                    }
                    default: {
                        return "";
                    }
                }
            }
        }

        // Reached by the kinds that break out of the first switch.
        return DeviceGuard.INSTANCE;
    }
}
