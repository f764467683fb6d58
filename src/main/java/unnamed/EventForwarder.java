/*
 * Forwards a child source's load events through its MediaSourceHost. Each callback first maps the
 * window index and media period id through the host, then maps the media times, and finally posts
 * a task on the media-source dispatcher. Two DrmInitContext dispatchers, one over the host's
 * media-source listeners and one over its DRM listeners, are rebuilt only when the resolved index
 * or period id changes. Events whose period id the host maps to null are dropped.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class EventForwarder implements MediaLoadListener {
    public final MediaSourceHost owner;
    public final Object mediaPeriodId;
    /**
     * Dispatcher over the host's media-source listeners; every callback posts through it.
     */
    public DrmInitContext windowInfo;
    /**
     * Dispatcher over the host's DRM listeners; it is kept in step here but not posted to by these
     * callbacks.
     */
    public DrmInitContext mediaPeriodInfo;

    public EventForwarder(MediaSourceHost mediaSourceHost, Object mediaPeriodId) {
        this.owner = mediaSourceHost;
        DrmInitContext eventDispatcher = mediaSourceHost.mediaSourceEventListeners;
        this.windowInfo = new DrmInitContext(eventDispatcher.listeners, 0, null);
        DrmInitContext eventDispatcher2 = mediaSourceHost.drmEventListeners;
        this.mediaPeriodInfo = new DrmInitContext(eventDispatcher2.listeners, 0, null);
        this.mediaPeriodId = mediaPeriodId;
    }

    /**
     * Returns false only when a non-null period id maps to null, which tells callers to drop the
     * event. A null id stays null, and the event still goes through.
     */
    public final boolean updateIndex(int windowIndex, MediaPeriodId mediaPeriodId) {
        MediaSourceHost owner = this.owner;
        Object key = this.mediaPeriodId;
        MediaPeriodId eventMediaPeriodId = null;
        if (mediaPeriodId != null) {
            MediaPeriodId replacementMediaPeriodId = owner.resolveMediaPeriodId(key, mediaPeriodId);
            if (replacementMediaPeriodId == null) {
                return false;
            }
            eventMediaPeriodId = replacementMediaPeriodId;
        }
        // The window index is resolved with this forwarder's key even when the period id is null.
        int resolvedWindowIndex = owner.resolveWindowIndex(windowIndex, key);
        if (this.windowInfo.windowIndex != resolvedWindowIndex || !Objects.equals(this.windowInfo.mediaPeriodId, eventMediaPeriodId)) {
            DrmInitContext newWindowInfo = new DrmInitContext(owner.mediaSourceEventListeners.listeners, resolvedWindowIndex, eventMediaPeriodId);
            this.windowInfo = newWindowInfo;
        }
        // Both paths return true once the mapping succeeded; only the dispatcher refresh differs.
        if (this.mediaPeriodInfo.windowIndex != resolvedWindowIndex || !Objects.equals(this.mediaPeriodInfo.mediaPeriodId, eventMediaPeriodId)) {
            this.mediaPeriodInfo = new DrmInitContext(owner.drmEventListeners.listeners, resolvedWindowIndex, eventMediaPeriodId);
            return true;
        }
        return true;
    }

    /**
     * Maps both times through the host. It returns the same object when neither time changed,
     * otherwise a new LoadSource carrying only the data type, track type and new times.
     */
    public final LoadSource adjustMediaTimes(LoadSource mediaLoadData, MediaPeriodId mediaPeriodId) {
        long startTimeUs = this.owner.adjustMediaTimeUs(mediaLoadData.mediaStartTimeUs, this.mediaPeriodId);
        long endTimeUs = this.owner.adjustMediaTimeUs(mediaLoadData.mediaEndTimeUs, this.mediaPeriodId);
        if (startTimeUs != mediaLoadData.mediaStartTimeUs || endTimeUs != mediaLoadData.mediaEndTimeUs) {
            return new LoadSource(mediaLoadData.dataType, mediaLoadData.trackType, startTimeUs, endTimeUs);
        }
        return mediaLoadData;
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, LoadSource mediaLoadData) {
        if (updateIndex(windowIndex, mediaPeriodId)) {
            // windowInfo is read after updateIndex, so the freshly rebuilt dispatcher is the one
            // used.
            DrmInitContext eventDispatcher = this.windowInfo;
            LoadSource adjustedMediaLoadData = adjustMediaTimes(mediaLoadData, mediaPeriodId);
            eventDispatcher.post(new TaskDispatcher(eventDispatcher, adjustedMediaLoadData, (byte) 6));
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadEventInfo, LoadSource mediaLoadData) {
        if (updateIndex(windowIndex, mediaPeriodId)) {
            DrmInitContext eventDispatcher = this.windowInfo;
            LoadSource updatedMediaLoadData = adjustMediaTimes(mediaLoadData, mediaPeriodId);
            // The LoadTask byte argument is 0 here, 2 for cancel and 1 for complete.
            eventDispatcher.post(new LoadTask(eventDispatcher, loadEventInfo, updatedMediaLoadData, (byte) 0));
        }
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadEventInfo, LoadSource mediaLoadData) {
        if (updateIndex(windowIndex, mediaPeriodId)) {
            DrmInitContext eventDispatcher = this.windowInfo;
            LoadSource updatedMediaLoadData = adjustMediaTimes(mediaLoadData, mediaPeriodId);
            eventDispatcher.post(new LoadTask(eventDispatcher, loadEventInfo, updatedMediaLoadData, (byte) 2));
        }
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadEventInfo, LoadSource mediaLoadData) {
        if (updateIndex(windowIndex, mediaPeriodId)) {
            DrmInitContext eventDispatcher = this.windowInfo;
            LoadSource updatedMediaLoadData = adjustMediaTimes(mediaLoadData, mediaPeriodId);
            eventDispatcher.post(new LoadTask(eventDispatcher, loadEventInfo, updatedMediaLoadData, (byte) 1));
        }
    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadRequest loadEventInfo, LoadSource mediaLoadData, IOException error, boolean wasCanceled) {
        if (updateIndex(windowIndex, mediaPeriodId)) {
            DrmInitContext eventDispatcher = this.windowInfo;
            LoadSource updatedMediaLoadData = adjustMediaTimes(mediaLoadData, mediaPeriodId);
            // The error task also carries the exception and the cancel flag.
            eventDispatcher.post(new LoadErrorTask(eventDispatcher, loadEventInfo, updatedMediaLoadData, error, wasCanceled));
        }
    }
}
