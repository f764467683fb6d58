package unnamed;

/**
 * The device cannot play DRM-protected content.
 */
public final class UnsupportedDrmException extends Exception {
}
