package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * An in-memory byte queue kept in a circular list of BufferSegments: writes append at the tail
 * segment, reads consume from head. size is the number of readable bytes.
 */
public class Buffer2 {
    public BufferSegment head;
    public long size;

    // Returns a tail segment with room for at least one byte, adding one when needed
    private BufferSegment writableSegment() {
        if (head == null) {
            BufferSegment segment = new BufferSegment();
            segment.next = segment;
            segment.tail = segment;
            head = segment;
            return segment;
        }
        BufferSegment tail = head.tail;
        if (tail.limit == BufferSegment.SIZE || !tail.owner) {
            BufferSegment segment = new BufferSegment();
            segment.tail = tail;
            segment.next = head;
            tail.next = segment;
            head.tail = segment;
            tail = segment;
        }
        return tail;
    }

    // Drops the head segment once all of its bytes have been read
    private void recycleHead() {
        BufferSegment segment = head;
        if (segment.pos != segment.limit) {
            return;
        }
        if (segment.next == segment) {
            head = null;
        } else {
            segment.tail.next = segment.next;
            segment.next.tail = segment.tail;
            head = segment.next;
        }
    }

    public byte readByte() {
        if (size == 0) {
            throw new IllegalStateException("size == 0");
        }
        BufferSegment segment = head;
        byte b = segment.data[segment.pos++];
        size--;
        recycleHead();
        return b;
    }

    /** Reads up to byteCount bytes into sink; returns the count read, or -1 when empty. */
    public int read(byte[] sink, int offset, int byteCount) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > sink.length) {
            throw new ArrayIndexOutOfBoundsException("size=" + sink.length + " offset=" + offset + " byteCount=" + byteCount);
        }
        if (head == null) {
            return -1;
        }
        BufferSegment segment = head;
        int count = Math.min(byteCount, segment.limit - segment.pos);
        System.arraycopy(segment.data, segment.pos, sink, offset, count);
        segment.pos += count;
        size -= count;
        recycleHead();
        return count;
    }

    public Buffer2 write(byte[] source, int offset, int byteCount) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > source.length) {
            throw new ArrayIndexOutOfBoundsException("size=" + source.length + " offset=" + offset + " byteCount=" + byteCount);
        }
        int end = offset + byteCount;
        while (offset < end) {
            BufferSegment tail = writableSegment();
            int count = Math.min(end - offset, BufferSegment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, count);
            tail.limit += count;
            offset += count;
        }
        size += byteCount;
        return this;
    }

    /** Moves byteCount bytes from the front of source to the end of this buffer. */
    public void write(Buffer2 source, long byteCount) {
        if (source == this) {
            throw new IllegalArgumentException("source == this");
        }
        if (byteCount < 0 || byteCount > source.size) {
            throw new ArrayIndexOutOfBoundsException("size=" + source.size + " byteCount=" + byteCount);
        }
        byte[] chunk = new byte[BufferSegment.SIZE];
        while (byteCount > 0) {
            int read = source.read(chunk, 0, (int) Math.min(byteCount, chunk.length));
            write(chunk, 0, read);
            byteCount -= read;
        }
    }

    /** Appends the remaining bytes of byteBuffer and returns how many there were. */
    public int write(ByteBuffer byteBuffer) {
        int byteCount = byteBuffer.remaining();
        int remaining = byteCount;
        while (remaining > 0) {
            BufferSegment tail = writableSegment();
            int count = Math.min(remaining, BufferSegment.SIZE - tail.limit);
            byteBuffer.get(tail.data, tail.limit, count);
            tail.limit += count;
            remaining -= count;
        }
        size += byteCount;
        return byteCount;
    }

    public Buffer2 writeByte(int b) {
        BufferSegment tail = writableSegment();
        tail.data[tail.limit++] = (byte) b;
        size++;
        return this;
    }

    /** Writes a big-endian int. */
    public Buffer2 writeInt(int i) {
        return write(new byte[] {(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i}, 0, 4);
    }

    public Buffer2 writeUtf8(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    @Override
    public String toString() {
        return "[size=" + size + "]";
    }
}
