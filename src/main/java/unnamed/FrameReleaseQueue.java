package unnamed;

/**
 * The frames waiting to be released to a sink: their timestamps, the stream offsets and video
 * sizes that take effect at given timestamps, and what was released last.
 */
public final class FrameReleaseQueue {
    public final SinkReference owner;
    public final FrameTimingController timingController;
    public final LongQueue timestamps = new LongQueue();
    public final TimedValueQueue pendingOffsets = new TimedValueQueue();
    public final TimedValueQueue pendingEvents = new TimedValueQueue();
    public long streamOffset;
    public MediaItem mediaItem;
    public long lastTimestamp = -9223372036854775807L;
    public ProgressEvent lastEvent = ProgressEvent.UNSET;

    public FrameReleaseQueue(SinkReference owner, FrameTimingController timingController) {
        this.owner = owner;
        this.timingController = timingController;
    }
}
