package unnamed;

/**
 * A reference to an acquired DRM session; release hands the reference back for the given player.
 */
public interface DrmSession {
    void release(SessionId playerId);
}
