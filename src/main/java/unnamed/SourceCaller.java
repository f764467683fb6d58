package unnamed;

/**
 * The queue's listener on each child source: when a child's timeline changes, the queue's
 * combined timeline is rebuilt and kept in timeline.
 */
public final class SourceCaller implements SourceListener {
    public final MediaSourceQueue queue;
    public Timeline timeline;

    public SourceCaller(MediaSourceQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onTimelineChanged(MediaSourceBase source, Timeline timeline) {
        this.timeline = queue.createTimeline();
    }
}
