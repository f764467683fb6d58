package unnamed;

/**
 * Renders a video sink's frames: timing decides when each frame goes out, queue holds them.
 */
public final class FrameRenderer {
    public final FrameTimingController timing;
    public final FrameReleaseQueue queue;

    public FrameRenderer(FrameTimingController timing, FrameReleaseQueue queue) {
        this.timing = timing;
        this.queue = queue;
    }
}
