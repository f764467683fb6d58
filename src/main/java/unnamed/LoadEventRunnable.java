/*
 * Captures one load event and, when run, forwards it to the ContentRouter reached through the
 * owner's queue. The pair's first element must be an Integer and its second a MediaPeriodId, since
 * run casts both; any other type throws ClassCastException.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class LoadEventRunnable implements Runnable {
    public final HolderEventForwarder owner;
    public final Pair pair;
    public final LoadRequest request;
    public final LoadSource source;
    public final IOException error;
    public final boolean canceled;

    public LoadEventRunnable(HolderEventForwarder loadOperation, Pair pair, LoadRequest loadRequest, LoadSource loadSource, IOException thr, boolean bl) {
        this.owner = loadOperation;
        this.pair = pair;
        this.request = loadRequest;
        this.source = loadSource;
        this.error = thr;
        this.canceled = bl;
    }

    @Override
    public final void run() {
        // The router is looked up when run executes, not when the event is created.
        ContentRouter router = this.owner.queue.bandwidthMeter;
        Pair pair = this.pair;
        router.dispatch((Integer) pair.first, (MediaPeriodId) pair.second, this.request, this.source, this.error, this.canceled);
    }
}
