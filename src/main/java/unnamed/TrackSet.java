package unnamed;

/**
 * The track types a renderer's stream carries.
 */
public final class TrackSet {
}
