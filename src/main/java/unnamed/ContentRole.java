package unnamed;

/**
 * A side-loaded subtitle track of a media item.
 */
public final class ContentRole {
}
