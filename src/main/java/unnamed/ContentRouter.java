package unnamed;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Collects the playback events of the player's sources and hands each on to every listener.
 */
public final class ContentRouter implements Event {
    public final HandlerFactory clock;
    public final CopyOnWriteArraySet<Event> listeners = new CopyOnWriteArraySet<>();

    public ContentRouter(HandlerFactory clock) {
        this.clock = clock;
    }

    @Override
    public void dispatch(Integer windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadRequest, LoadSource loadSource, IOException error, boolean wasCanceled) {
        for (Event listener : listeners) {
            listener.dispatch(windowIndex, mediaPeriodId, loadRequest, loadSource, error, wasCanceled);
        }
    }
}
