package unnamed;

/**
 * A DRM session that failed to open; error tells why.
 */
public final class DrmSessionError {
    public final DrmSessionException error;

    public DrmSessionError(DrmSessionException error) {
        this.error = error;
    }
}
