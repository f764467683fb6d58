/*
 * Wraps an OutputSink with an in-memory Buffer2 so that small writes collect into segments before
 * they reach the sink. Each write method checks the closed flag, appends to the buffer, then calls
 * emitCompleteSegments. That call passes every byte except a still-writable tail segment on to the
 * sink. flush pushes all buffered bytes and then flushes the sink. close does the same once,
 * closes the sink and rethrows the first failure it met; after it, writes, flush and emit raise an
 * illegal-state error with the message "closed".
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferedRealSink implements BufferedSink {
    /**
     * Set only by close; once true, buffer-writing calls and flush fail instead of touching the
     * sink.
     */
    public boolean closed;
    public final Buffer2 buffer;
    public final OutputSink sink;

    public BufferedRealSink(OutputSink sink) {
        this.sink = sink;
        this.buffer = new Buffer2();
    }

    @Override
    public final Buffer2 buffer2() {
        return this.buffer;
    }

    @Override
    public final BufferedSink writeInt(int value) {
        if (this.closed) {
            // Writes after close are refused; the return below runs only if the helper comes back
            // without throwing.
            TaggedFunctions.throwIllegalState("closed");
            return null;
        }
        this.buffer.writeInt(value);
        // Emits right after each append, so at most a partial tail segment stays buffered between
        // calls.
        emitCompleteSegments();
        return this;
    }

    @Override
    public final void close() {
        try {
            OutputSink sink = this.sink;
            // A second close returns here, so closing twice neither writes nor closes the sink
            // again.
            if (this.closed) {
                return;
            }
            // Holds the first failure, so the sink is still closed even when writing the remaining
            // bytes throws.
            Throwable error = null;
            try {
                Buffer2 buffer = this.buffer;
                long size = buffer.size;
                if (size > 0) {
                    sink.write(buffer, size);
                }
            } catch (Throwable writeError) {
                error = writeError;
            }
            try {
                sink.close();
            } catch (Throwable closeError) {
                // A write failure takes priority; a close failure is reported only if the write
                // succeeded.
                if (error == null) {
                    error = closeError;
                }
            }
            // Marked closed before rethrowing, so a failed close still leaves this sink closed.
            this.closed = true;
            if (error != null) {
                throw error;
            }
        } catch (Throwable undeclared) {
            // Rethrows checked and unchecked throwables unchanged, without declaring them in the
            // signature.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final BufferedSink writeUtf8(String str) {
        if (this.closed) {
            TaggedFunctions.throwIllegalState("closed");
            return null;
        }
        this.buffer.writeUtf8(str);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final void flush() {
        if (this.closed) {
            TaggedFunctions.throwIllegalState("closed");
            return;
        }
        Buffer2 buffer = this.buffer;
        long size = buffer.size;
        OutputSink sink = this.sink;
        // Unlike emitCompleteSegments, flush also hands over a partially filled tail segment
        // before flushing the sink.
        if (size > 0) {
            sink.write(buffer, size);
        }
        sink.flush();
    }

    @Override
    public final BufferedSink writeByte(int value) {
        if (this.closed) {
            TaggedFunctions.throwIllegalState("closed");
            return null;
        }
        this.buffer.writeByte(value);
        emitCompleteSegments();
        return this;
    }

    @Override
    public final long writeAll(BufferSource source) {
        long total = 0;
        while (true) {
            // Reads up to 8192 bytes per round straight into the buffer until the source reports
            // -1, and sums the counts it gets back.
            long read = source.read(this.buffer, 8192L);
            if (read == -1) {
                return total;
            }
            total += read;
            emitCompleteSegments();
        }
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        if (this.closed) {
            TaggedFunctions.throwIllegalState("closed");
        } else {
            this.buffer.write(source, byteCount);
            emitCompleteSegments();
        }
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final BufferedSink write(byte[] bytes) {
        if (!this.closed) {
            this.buffer.write(bytes, 0, bytes.length);
            emitCompleteSegments();
            return this;
        }
        TaggedFunctions.throwIllegalState("closed");
        return null;
    }

    // Writes buffered data to the sink, holding back a partially filled tail segment that can still take bytes
    public final void emitCompleteSegments() {
        long byteCount;
        if (this.closed) {
            TaggedFunctions.throwIllegalState("closed");
            return;
        }
        Buffer2 buffer = this.buffer;
        long size = buffer.size;
        if (size == 0) {
            byteCount = 0;
        } else {
            BufferSegment head = buffer.head;
            // getClass serves as a null check, because a non-empty buffer must have a head and a
            // tail.
            head.getClass();
            BufferSegment tail = head.tail;
            tail.getClass();
            byteCount = size;
            // A tail that is full (limit 8192) or not owned cannot take more bytes, so everything
            // goes out. Otherwise its unread bytes are held back: with size 10000 and an owned
            // tail at pos 0, limit 1808, byteCount is 10000 - 1808 = 8192.
            if (tail.limit < 8192) {
                byteCount = size;
                if (tail.owner) {
                    byteCount = size - (tail.limit - tail.pos);
                }
            }
        }
        if (byteCount > 0) {
            this.sink.write(buffer, byteCount);
        }
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public final int write(ByteBuffer byteBuffer) {
        if (this.closed) {
            TaggedFunctions.throwIllegalState("closed");
            return 0;
        }
        // Returns the number of bytes Buffer2 took from the ByteBuffer, after emitting.
        int written = this.buffer.write(byteBuffer);
        emitCompleteSegments();
        return written;
    }

    @Override
    public final BufferedSink write(byte[] bytes, int offset, int byteCount) {
        if (this.closed) {
            TaggedFunctions.throwIllegalState("closed");
            return null;
        }
        this.buffer.write(bytes, offset, byteCount);
        emitCompleteSegments();
        return this;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
