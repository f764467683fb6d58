package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * The shared executor that flushes and releases audio tracks off the playback thread, with the
 * count of releases still pending; the last one to finish shuts the executor down. Both are
 * guarded by releaseLock.
 */
public final class AudioOutput {
    public static final Object releaseLock = new Object();
    public static int pendingReleases;
    public static ExecutorService releaseExecutor;
}
