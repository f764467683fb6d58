package unnamed;

/**
 * Hears what a video sink does with its frames. NO_OP hears nothing.
 */
public interface FrameCallback {
    FrameCallback NO_OP = new FrameCallback() {
    };

    default void onFirstFrameRendered(FrameListenerHolder sink) {
    }

    default void onFrameDropped(FrameListenerHolder sink) {
    }

    default void onVideoSizeChanged(FrameListenerHolder sink, ProgressEvent videoSize) {
    }
}
