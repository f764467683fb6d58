package unnamed;

/**
 * Hears when a codec has rendered an output frame to its surface.
 */
public interface MediaCallback {
    void onFrameRendered(CodecCallbacks codec, long presentationTimeUs, long nanoTime);
}
