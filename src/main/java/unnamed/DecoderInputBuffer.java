package unnamed;

import java.nio.ByteBuffer;

/**
 * Holds one sample for a decoder: its bytes in data, its time and its flags (1 = key frame,
 * 4 = end of stream). bufferReplacementMode says how data is grown: 0 never, 1 on the heap,
 * 2 as a direct buffer.
 */
public class DecoderInputBuffer {
    public final int bufferReplacementMode;
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    /** Makes room for length more bytes after data's position, keeping what was written. */
    public final void ensureSpaceForWrite(int length) {
        ByteBuffer current = data;
        if (current == null) {
            data = createReplacementByteBuffer(length);
            return;
        }
        int position = current.position();
        int requiredCapacity = position + length;
        if (current.capacity() >= requiredCapacity) {
            return;
        }
        ByteBuffer replacement = createReplacementByteBuffer(requiredCapacity);
        replacement.order(current.order());
        if (position > 0) {
            current.flip();
            replacement.put(current);
        }
        data = replacement;
    }

    /** Empties the buffer for reuse. */
    public void resetBuffers() {
        flags = 0;
        timeUs = 0;
        if (data != null) {
            data.clear();
        }
    }

    private ByteBuffer createReplacementByteBuffer(int requiredCapacity) {
        if (bufferReplacementMode == 1) {
            return ByteBuffer.allocate(requiredCapacity);
        }
        if (bufferReplacementMode == 2) {
            return ByteBuffer.allocateDirect(requiredCapacity);
        }
        int currentCapacity = data == null ? 0 : data.capacity();
        throw new IllegalStateException("Buffer too small (" + currentCapacity + " < " + requiredCapacity + ")");
    }
}
