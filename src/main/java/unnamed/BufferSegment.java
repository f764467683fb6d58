package unnamed;

/**
 * One 8192-byte block of a Buffer2. Segments form a circular list: next runs forward and tail
 * points back, so a buffer's head.tail is its last segment. Readable bytes sit in
 * data[pos..limit); owner means the buffer may still append to this block.
 */
public final class BufferSegment {
    public static final int SIZE = 8192;

    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public boolean owner = true;
    public BufferSegment next;
    public BufferSegment tail;
}
