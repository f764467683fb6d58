package unnamed;

/**
 * How much a player buffers: the minimum and maximum buffer, how much must be buffered before
 * playback starts and after a rebuffer (all in ms), and the byte budget of the allocator.
 * MediaPlayer buffers by itself, so these are kept as the player's configuration.
 */
public final class LoadControl {
    public final BufferAllocator allocator;
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final int targetBufferBytes;

    public LoadControl(BufferAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs, int targetBufferBytes) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.targetBufferBytes = targetBufferBytes;
    }

    /** Throws unless value is at least min; e.g. "maxBufferMs cannot be less than minBufferMs". */
    public static void checkAtLeast(String name, int value, String minName, int min) {
        if (value < min) {
            throw new IllegalArgumentException(name + " cannot be less than " + minName);
        }
    }
}
