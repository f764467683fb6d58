package unnamed;

/**
 * A position defined by a location in a {@link Timeline}.
 */
public final class TimelinePosition {
    public final Timeline timeline;
    public final int windowIndex;
    public final long positionUs;

    /**
     * positionUs is in microseconds within the window at windowIndex of timeline.
     */
    public TimelinePosition(Timeline timeline, int windowIndex, long positionUs) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
