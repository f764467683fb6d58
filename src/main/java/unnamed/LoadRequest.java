package unnamed;

/**
 * Describes one load of a media source (its data spec and progress); events pass it on.
 */
public final class LoadRequest {
}
