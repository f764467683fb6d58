package unnamed;

/**
 * Runs a period's loads one at a time on executor; currentTask is the load in progress, or null.
 */
public final class SurfaceHolderRef {
    public final ReleasableExecutor executor;
    public Releasable currentTask;

    public SurfaceHolderRef(ReleasableExecutor executor) {
        this.executor = executor;
    }
}
