package unnamed;

/**
 * The DRM session reference of a track that needs none: it holds no session, so releasing it
 * hands nothing back.
 */
public final class EmptyDrmSession implements DrmSession {
    @Override
    public void release(SessionId playerId) {
    }
}
