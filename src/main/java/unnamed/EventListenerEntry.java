package unnamed;

import android.os.Handler;

/**
 * A load event listener with the handler its events are delivered on.
 */
public final class EventListenerEntry {
    public Handler handler;
    public Event listener;
}
