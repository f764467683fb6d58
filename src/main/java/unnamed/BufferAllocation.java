package unnamed;

/**
 * A slice of memory handed out by an allocator: offset bytes into data.
 */
public final class BufferAllocation {
    public final byte[] data;
    public final int offset;

    public BufferAllocation(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
