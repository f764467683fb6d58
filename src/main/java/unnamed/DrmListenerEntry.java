package unnamed;

/**
 * A registered DRM event listener.
 */
public final class DrmListenerEntry {
    public DrmListener listener;
}
