package unnamed;

import android.os.Looper;

/**
 * Provides the DRM sessions that encrypted formats need.
 */
public interface DrmSessionManager {
    void setPlayer(Looper playbackLooper, SessionId playerId);

    /** 0 when the format needs no DRM, else the crypto type that decrypts it. */
    int getCryptoType(Format format);

    /** A session for the format, or null when it needs none. */
    DrmSessionError acquireSession(DrmInitContext context, Format format);
}
