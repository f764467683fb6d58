package unnamed;

import java.util.ArrayDeque;

/**
 * The queue of samples read for one track of a period, with the format of the last sample read
 * and the DRM session that format needed (null when clear).
 */
public final class PlaybackSession {
    public final SessionId playerId;
    public final ArrayDeque samples = new ArrayDeque();
    public Format format;
    public DrmSession drmSessionHolder;

    public PlaybackSession(SessionId playerId) {
        this.playerId = playerId;
    }

    /** Discards every queued sample. */
    public void release() {
        samples.clear();
    }
}
