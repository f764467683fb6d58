package unnamed;

/**
 * Tells a sink's listener that the first frame was rendered (kind 0) or a frame was dropped
 * (kind 1).
 */
public final class FrameNotifyTask implements Runnable {
    public final FrameListenerHolder holder;
    public final FrameCallback callback;
    public final byte kind;

    public FrameNotifyTask(FrameListenerHolder holder, FrameCallback callback, byte kind) {
        this.holder = holder;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            callback.onFirstFrameRendered(holder);
        } else {
            callback.onFrameDropped(holder);
        }
    }
}
