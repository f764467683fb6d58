package unnamed;

import android.util.Log;

import com.fenvevio.tvhome.HomeActivity;

import java.util.Iterator;

/**
 * Kind 1 (the only one): before the photo frame opens, asks the local ADB for `dumpsys window`
 * and looks whether another app's window holds the screen on (IdlePolicy.windowMarkers). The
 * answer (null when it could not be read) goes to DeferredTask kind 1 on the UI thread with the
 * resume sequence the check was started for.
 */
public final class ShelfCardTask implements Runnable {
    public final HomeActivity activity;
    public final int sequence;
    public final byte kind;

    public ShelfCardTask(HomeActivity activity, int sequence, byte kind) {
        this.activity = activity;
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        String dump = LocalAdb.INSTANCE.shellOutput(activity, "dumpsys window", 4000);
        Boolean holdsScreen = null;
        if (dump != null) {
            holdsScreen = Boolean.FALSE;
            for (String line : dump.split("\n")) {
                Iterator markers = IdlePolicy.windowMarkers.iterator();
                while (markers.hasNext()) {
                    String marker = (String) markers.next();
                    int at = line.indexOf(marker);
                    if (at < 0) {
                        continue;
                    }
                    // "mHoldScreenWindow=null" means no window holds the screen.
                    String value = line.substring(at + marker.length()).trim();
                    if (!value.startsWith("null")) {
                        Log.i("TigrisFrame", "frame idle: screen held by " + value);
                        holdsScreen = Boolean.TRUE;
                    }
                }
            }
        }
        activity.handler.post(new DeferredTask(this.sequence, activity, holdsScreen));
    }
}
