package unnamed;

/**
 * The player's periods as analytics sees them: the one playing, the one being read ahead, and
 * the timeline and window they belong to.
 */
public final class PeriodQueueTracker {
    public Object playingPeriod;
    public Object readingPeriod;
    public Timeline timeline = Timeline.EMPTY;
    public int windowIndex;
}
