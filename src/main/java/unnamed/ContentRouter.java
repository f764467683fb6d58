package unnamed;

import android.os.Looper;
import android.util.SparseArray;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Collects the playback events of the player's sources and hands each on to every listener.
 */
public final class ContentRouter implements Event {
    public final HandlerFactory clock;
    public final CopyOnWriteArraySet<Event> listeners = new CopyOnWriteArraySet<>();
    /** Per event flag, the PeriodRequest of its latest event. */
    public final SparseArray eventTimes = new SparseArray();
    public final PeriodQueueTracker queue = new PeriodQueueTracker();
    /** Analytics listeners; each batch ends with the invoker, which does nothing until a player is set. */
    public final ListenerDispatcher analyticsListeners;

    public ContentRouter(HandlerFactory clock) {
        this.clock = clock;
        Looper looper = Looper.myLooper();
        this.analyticsListeners = new ListenerDispatcher(looper != null ? looper : Looper.getMainLooper(), clock, TaggedFunctions.DEFAULT);
    }

    /** The moment of an event of the given period, in the tracked timeline and window. */
    public PeriodRequest createRequest(MediaPeriodId mediaPeriodId) {
        return new PeriodRequest(queue.timeline, queue.windowIndex, mediaPeriodId);
    }

    /** The moment of an event of the period now playing. */
    public PeriodRequest currentTarget() {
        return createRequest((MediaPeriodId) queue.playingPeriod);
    }

    /** Records when the event happened and hands it to every analytics listener. */
    public void send(PeriodRequest eventTime, int eventFlag, ResultCallback event) {
        eventTimes.put(eventFlag, eventTime);
        analyticsListeners.enqueueAndFlush(eventFlag, event);
    }

    @Override
    public void dispatch(Integer windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadRequest, LoadSource loadSource, IOException error, boolean wasCanceled) {
        for (Event listener : listeners) {
            listener.dispatch(windowIndex, mediaPeriodId, loadRequest, loadSource, error, wasCanceled);
        }
    }
}
