package unnamed;

/**
 * Runs a period's loads one at a time on executor; currentTask is the load in progress, or null.
 */
public final class SurfaceHolderRef {
    public final ReleasableExecutor executor;
    public Releasable currentTask;
    /** The extractor of the load being read and the input it reads from, or null. */
    public Object pendingLoad;
    public ExtractorInput output;

    public SurfaceHolderRef(ReleasableExecutor executor) {
        this.executor = executor;
    }
}
