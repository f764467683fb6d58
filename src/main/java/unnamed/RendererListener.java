package unnamed;

/**
 * Hears when a renderer wants the player to wake up and render again.
 */
public interface RendererListener {
}
