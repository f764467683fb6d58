package unnamed;

/**
 * Creates the graph that processes a video sink's frames.
 */
public interface VideoOutputController {
}
