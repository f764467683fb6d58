package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor a video sink's listener runs on before one is set: it runs nothing, since there
 * is no listener to tell yet.
 */
public final class SinkDefaults implements Executor {
    public final byte kind;

    public SinkDefaults(byte kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
    }
}
