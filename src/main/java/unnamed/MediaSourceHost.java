package unnamed;

/**
 * A media source made of child sources. Events of a child are mapped into the host's terms
 * before its listeners hear them; by default the window index, period id and media times pass
 * through unchanged.
 */
public abstract class MediaSourceHost extends MediaSourceBase {
    /** The host's period id for a child's period id, or null when the event is to be dropped. */
    public MediaPeriodId resolveMediaPeriodId(Object childId, MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    public int resolveWindowIndex(int windowIndex, Object childId) {
        return windowIndex;
    }

    public long adjustMediaTimeUs(long mediaTimeUs, Object childId) {
        return mediaTimeUs;
    }
}
