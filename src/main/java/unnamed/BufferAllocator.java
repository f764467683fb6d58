package unnamed;

/**
 * The buffer pool a load control draws from. MediaPlayer keeps its own buffers, so this only
 * stands for the pool in the player's configuration.
 */
public final class BufferAllocator {
}
