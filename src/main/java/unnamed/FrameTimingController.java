package unnamed;

/**
 * Decides when each video frame is released. state: 0 no frame shown since the surface was set,
 * 1 first frame may be shown before starting, 2 first frame must wait for the new stream,
 * 3 first frame rendered. lastRenderTime is in microseconds of elapsed realtime.
 */
public final class FrameTimingController {
    private static final long MAX_EARLY_US = 50000;
    private static final long MAX_LATE_US = -30000;

    public HandlerFactory timer;
    public int state;
    public long lastRenderTime = -9223372036854775807L;

    /** Lowers state to newState when it is above it. */
    public void updateState(int newState) {
        state = Math.min(state, newState);
    }

    /**
     * Returns 0 to release the frame now, 1 to release it on time, 2 to drop it, 5 to try again
     * later. The first frame is released at once; later ones by how early they are, measured
     * from the playback position at elapsedRealtimeUs.
     */
    public int decideFrameAction(long presentationTimeUs, long positionUs, long elapsedRealtimeUs, long streamOffsetUs, boolean isLastFrame, MediaItem mediaItem) {
        if (state != 3) {
            return 0;
        }
        long nowUs = android.os.SystemClock.elapsedRealtime() * 1000;
        long earlyUs = presentationTimeUs - positionUs - (nowUs - elapsedRealtimeUs);
        if (earlyUs < MAX_LATE_US && !isLastFrame) {
            return 2;
        }
        if (earlyUs > MAX_EARLY_US) {
            return 5;
        }
        return 1;
    }
}
