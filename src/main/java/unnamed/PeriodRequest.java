package unnamed;

/**
 * The moment an event happened in: the timeline then, the window index and, when the event
 * belongs to a period, its id.
 */
public final class PeriodRequest {
    public final Timeline timeline;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public PeriodRequest(Timeline timeline, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
