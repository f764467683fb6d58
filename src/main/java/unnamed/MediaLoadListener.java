package unnamed;

import java.io.IOException;

/**
 * Hears the loads of a media source's periods: started, completed, canceled, failed, and media
 * discarded from the upstream end of a buffer.
 */
public interface MediaLoadListener {
    void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, LoadSource mediaLoadData);

    void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadEventInfo, LoadSource mediaLoadData);

    void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadEventInfo, LoadSource mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadEventInfo, LoadSource mediaLoadData);

    void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadEventInfo, LoadSource mediaLoadData, IOException error,
            boolean wasCanceled);
}
