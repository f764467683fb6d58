package unnamed;

/**
 * The DRM settings of a media item. The engine plays clear content only, so items carry none.
 */
public final class DrmConfiguration {
}
