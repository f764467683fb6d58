package unnamed;

/**
 * Describes the media a load was for (data type, track type, format); events pass it on.
 */
public final class LoadSource {
}
