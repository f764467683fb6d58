package unnamed;

/**
 * Runs a deferred refresh of its target; kind says which caller posted it (8: DispatchFunction's
 * delayed refresh).
 */
public final class DispatchRunnable implements Runnable {
    public final Refreshable target;
    public final byte kind;

    public DispatchRunnable(Refreshable target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        target.refresh();
    }
}
