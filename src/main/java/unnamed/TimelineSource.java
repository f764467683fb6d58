package unnamed;

/**
 * A playlist entry as a timeline sees it: its uid and its current timeline.
 */
public interface TimelineSource {
    Object getValue();

    Timeline getTimeline();
}
