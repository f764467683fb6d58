package unnamed;

/**
 * Hears when a video sink's frames need to be previewed.
 */
public interface PlayerListener {
}
