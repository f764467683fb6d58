package unnamed;

/**
 * Where a player stands: the timeline, the period playing in it, the position in that period and
 * the position that was asked for, in microseconds.
 */
public final class MediaPeriodInfo {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long positionUs;
    public final long requestedPositionUs;

    public MediaPeriodInfo(Timeline timeline, MediaPeriodId periodId, long positionUs, long requestedPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.requestedPositionUs = requestedPositionUs;
    }
}
