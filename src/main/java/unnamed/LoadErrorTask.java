package unnamed;

import java.io.IOException;

/**
 * Tells one listener that a load failed, in the window and period of the dispatcher it was
 * posted from.
 */
public final class LoadErrorTask implements Consumer {
    public final DrmInitContext dispatcher;
    public final LoadRequest loadEventInfo;
    public final LoadSource mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorTask(DrmInitContext dispatcher, LoadRequest loadEventInfo, LoadSource mediaLoadData, IOException error, boolean wasCanceled) {
        this.dispatcher = dispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public void accept(Object listener) {
        ((MediaLoadListener) listener).onLoadError(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
    }
}
