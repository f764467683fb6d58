/*
 * Turns the active network into a state code through networkState and cellularState, and pushes
 * that code to the monitor on every connectivity broadcast. Only the 4G code on API 31 and above
 * takes a detour: a DisplayInfoCallback built with the same monitor is registered, then dropped at
 * once, and it reports instead.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Receives connectivity broadcasts and hands the network state to its ConnectivityMonitor:
 * 0 unknown, 1 offline, 2 wifi, 3/4/5 cellular 2G/3G/4G, 6 other cellular, 7 ethernet, 8 other,
 * 9 5G. On 4G from API 31 the telephony display info decides between 4G and 5G (10).
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final ConnectivityMonitor monitor;
    public final byte kind;

    public ConnectivityReceiver(ConnectivityMonitor monitor, byte kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = networkState(context);
        // Only the 4G code is refined this way; every other state is reported as computed.
        if (Build.VERSION.SDK_INT >= 31 && state == 5) {
            try {
                // The callback gets the current display info once on registration.
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                DisplayInfoCallback callback = new DisplayInfoCallback(this.monitor);
                telephony.registerTelephonyCallback(context.getMainExecutor(), callback);
                telephony.unregisterTelephonyCallback(callback);
                // Returning skips setState, so for this case the monitor hears only from the
                // callback.
                return;
            } catch (RuntimeException e) {
                // No telephony access: keep the plain 4G state.
            }
        }
        // Reached for every state other than 4G, and also for 4G when the telephony calls threw.
        this.monitor.setState(state);
    }

    public static int networkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service gives 0, unknown, which stays distinct from 1, offline.
        if (manager == null) {
            return 0;
        }
        NetworkInfo info;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return 0;
        }
        // No active network, or one not yet connected, counts as offline.
        if (info == null || !info.isConnected()) {
            return 1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            case ConnectivityManager.TYPE_MOBILE:
            // The DUN and HIPRI types are mobile connections too, so they are graded by subtype
            // like plain mobile.
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return cellularState(info.getSubtype());
            case 6: // TYPE_WIMAX
                // WiMAX is counted as 4G.
                return 5;
            default:
                // Any other transport, such as bluetooth or VPN, falls here.
                return 8;
        }
    }

    public static int cellularState(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                // For example, an EDGE subtype gives 3, the 2G code.
                return 3;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 4;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, which carries cellular traffic over Wi-Fi, is counted as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 5;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 9;
            default:
                // Unknown or newer subtypes still count as cellular, code 6, rather than as
                // unknown.
                return 6;
        }
    }
}
