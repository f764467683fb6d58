package unnamed;

/**
 * Process-wide count of audio track releases still running, guarded by lock. Playback errors are
 * held back without a deadline while a release is in progress.
 */
public final class OmniGapTask {
    public static final Object lock = new Object();
    public static int activeCount;

    private OmniGapTask() {
    }
}
