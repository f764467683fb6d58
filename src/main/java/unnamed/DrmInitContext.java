package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a media source's events, with the window index and period id the events
 * belong to (null for the whole source).
 */
public final class DrmInitContext {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public DrmInitContext(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    /** Hands the event to every listener, on the listener's handler. */
    public void post(Consumer event) {
        for (Object entry : listeners) {
            if (entry instanceof EventListenerEntry) {
                EventListenerEntry listenerEntry = (EventListenerEntry) entry;
                listenerEntry.handler.post(() -> event.accept(listenerEntry.listener));
            } else {
                DrmListenerEntry drmEntry = (DrmListenerEntry) entry;
                drmEntry.handler.post(() -> event.accept(drmEntry.listener));
            }
        }
    }
}
