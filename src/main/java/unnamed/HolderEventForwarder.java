package unnamed;

import android.util.Pair;

import java.io.IOException;

/**
 * Forwards the load events of one queued source to the queue's event router, on the queue's
 * handler, with the source's window index and period id.
 */
public final class HolderEventForwarder implements Event, DrmListener {
    public final MediaSourceQueue queue;
    public final SourceHolder holder;

    public HolderEventForwarder(MediaSourceQueue queue, SourceHolder holder) {
        this.queue = queue;
        this.holder = holder;
    }

    @Override
    public void dispatch(Integer windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadRequest, LoadSource loadSource, IOException error, boolean wasCanceled) {
        Pair pair = Pair.create(windowIndex + holder.firstIndex, mediaPeriodId);
        queue.analyticsCollector.handler.post(new LoadEventRunnable(this, pair, loadRequest, loadSource, error, wasCanceled));
    }
}
