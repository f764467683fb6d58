/*
 * Forwards each display-info change from telephony to a ConnectivityMonitor, collapsing the
 * override network type into one of two states.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {

    public final ConnectivityMonitor connectivityMonitor;

    public DisplayInfoCallback(ConnectivityMonitor connectivityMonitor) {
        this.connectivityMonitor = connectivityMonitor;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        boolean z = true;
        // Override types 3, 4 and 5 give state 10; any other type, including 0, gives state 5.
        if (overrideNetworkType != 3 && overrideNetworkType != 4 && overrideNetworkType != 5) {
            z = false;
        }
        this.connectivityMonitor.setState(z ? 10 : 5);
    }
}
