package unnamed;

/**
 * Hears when a media source's timeline changes.
 */
public interface SourceListener {
    void onTimelineChanged(MediaSourceBase source, Timeline timeline);
}
