/*
 * Carries one load event to a listener. The task keeps the dispatcher, the load and media
 * descriptions and a kind byte. accept reads the dispatcher's window index and period id only when
 * it runs.
 */
package unnamed;

/**
 * Tells one listener of a load event: kind 0 started, 1 completed, 2 canceled, in the window and
 * period of the dispatcher it was posted from.
 */
public final class LoadTask implements Consumer {
    public final DrmInitContext dispatcher;
    public final LoadRequest loadEventInfo;
    public final LoadSource mediaLoadData;
    public final byte kind;

    public LoadTask(DrmInitContext dispatcher, LoadRequest loadEventInfo, LoadSource mediaLoadData, byte kind) {
        this.dispatcher = dispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.kind = kind;
    }

    @Override
    public void accept(Object listener) {
        // A listener that is not a MediaLoadListener fails here with ClassCastException.
        MediaLoadListener target = (MediaLoadListener) listener;
        switch (kind) {
            case 0:
                target.onLoadStarted(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
                return;
            case 1:
                target.onLoadCompleted(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
                return;
            // Any kind other than 0 or 1 lands here, so a kind of 5 reports a cancel just as 2
            // does.
            default:
                target.onLoadCanceled(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
        }
    }
}
