package unnamed;

import android.os.Message;

/**
 * Holder of one Message while it is sent; recycle clears it and returns it to the pool.
 */
public final class PooledMessage {
    public Message message;

    public void recycle() {
        this.message = null;
        synchronized (HandlerWrapper.POOL) {
            if (HandlerWrapper.POOL.size() < 50) {
                HandlerWrapper.POOL.add(this);
            }
        }
    }
}
