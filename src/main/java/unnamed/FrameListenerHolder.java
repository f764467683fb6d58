package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The input side of a video sink with its listener (callback) and the executor that listener
 * runs on; until one is set they hear nothing.
 */
public final class FrameListenerHolder {
    public final VideoSink sink;
    public final Context context;
    public FrameCallback callback = FrameCallback.NO_OP;
    public Executor executor = VideoSink.DEFAULT_CONFIG;

    public FrameListenerHolder(VideoSink sink, Context context) {
        this.sink = sink;
        this.context = context;
    }
}
