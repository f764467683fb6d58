package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A Handler with a small pool of PooledMessage holders, reused instead of allocated per send.
 */
public final class HandlerWrapper {
    public static final ArrayList POOL = new ArrayList(50);

    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static PooledMessage obtainPooledMessage() {
        synchronized (POOL) {
            return POOL.isEmpty() ? new PooledMessage() : (PooledMessage) POOL.remove(POOL.size() - 1);
        }
    }
}
