package unnamed;

/**
 * Scratch window and period that playback sessions reuse when they look timelines up.
 */
public final class SessionManager {
    public final TimelineWindow periodTracker = new TimelineWindow();
    public final Period windowTracker = new Period();
}
