package unnamed;

import android.os.Handler;

/**
 * A registered DRM event listener.
 */
public final class DrmListenerEntry {
    public Handler handler;
    public DrmListener listener;
}
