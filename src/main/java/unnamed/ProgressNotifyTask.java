/*
 * A Runnable that binds the callback, the holder and one video size when it is created, so the
 * notification can be queued and delivered later with that size.
 */
package unnamed;

/**
 * Tells a sink's listener the new video size.
 */
public final class ProgressNotifyTask implements Runnable {
    public final FrameListenerHolder holder;
    public final FrameCallback callback;
    public final ProgressEvent videoSize;

    public ProgressNotifyTask(FrameListenerHolder holder, FrameCallback callback, ProgressEvent videoSize) {
        this.holder = holder;
        this.callback = callback;
        this.videoSize = videoSize;
    }

    @Override
    public void run() {
        callback.onVideoSizeChanged(holder, videoSize);
    }
}
