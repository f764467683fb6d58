package unnamed;

import java.util.concurrent.Executor;

/**
 * An executor running on delegate; releaseCallback releases delegate when the owner is done.
 */
public final class ReleasableExecutor implements Executor {
    public final Executor delegate;
    public final Consumer releaseCallback;

    public ReleasableExecutor(Executor delegate, Consumer releaseCallback) {
        this.delegate = delegate;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
