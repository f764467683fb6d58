package unnamed;

/**
 * A selection of tracks within one track group.
 */
public interface TrackSelection {
}
