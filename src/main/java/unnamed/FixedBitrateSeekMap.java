/*
 * Maps between time and byte position for data read at a constant bitrate, where time in µs equals
 * bytes × 8,000,000 / bitrate. Seek targets are snapped down to multiples of blockSize. The data
 * length, and so the duration, is known only when inputLength is not -1. firstFrameOffset,
 * frameRateHz, rawBlockSize, seekable and contentLength repeat constructor arguments under other
 * names, and getFrameRateHz returns the bitrate.
 */
package unnamed;

public final class FixedBitrateSeekMap implements Disposable, SeekableStream {
    public final long inputLength;
    public final long dataStart;
    public final int blockSize;
    public final int bitrate;
    public final boolean allowsUnknownLength;
    public final long dataSize;
    public final long durationUs;
    public final long firstFrameOffset;
    public final int frameRateHz;
    public final int rawBlockSize;
    public final boolean seekable;
    public final long contentLength;

    @Override
    public final long getContentLength() {
        return this.contentLength;
    }

    public FixedBitrateSeekMap(long inputLength, long dataStart, int bitrate, int blockSize, boolean allowsUnknownLength) {
        this.inputLength = inputLength;
        this.dataStart = dataStart;
        // A block size of -1 becomes 1, so alignment in seekTo works per byte and never divides by
        // -1.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.allowsUnknownLength = allowsUnknownLength;
        if (inputLength == -1) {
            this.dataSize = -1L;
            // When the input length is unknown, dataSize is -1 and the duration is Long.MIN_VALUE
            // + 1, which marks it as unknown.
            this.durationUs = -9223372036854775807L;
        } else {
            long size = inputLength - dataStart;
            this.dataSize = size;
            // For example, 1,000,000 bytes at 128,000 gives 8,000,000,000,000 / 128,000 =
            // 62,500,000 µs. A negative size counts as 0.
            this.durationUs = (Math.max(0L, size) * 8000000) / bitrate;
        }
        this.firstFrameOffset = dataStart;
        this.frameRateHz = bitrate;
        this.rawBlockSize = blockSize;
        this.seekable = allowsUnknownLength;
        this.contentLength = inputLength == -1 ? -1L : inputLength;
    }

    @Override
    public final boolean isReady() {
        // The map is ready when the size is known or when an unknown length is allowed.
        return this.dataSize != -1 || this.allowsUnknownLength;
    }

    @Override
    public final long getOffsetForTime(long position) {
        // Turns a byte position into its time from dataStart with the same formula as the
        // duration. Positions before dataStart give 0.
        return (Math.max(0L, position - this.dataStart) * 8000000) / this.bitrate;
    }

    @Override
    public final SeekPoints seekTo(long timeUs) {
        long size = this.dataSize;
        long start = this.dataStart;
        // With no known size and no allowance for an unknown length, every seek goes to the start
        // of the data at time 0.
        if (size == -1 && !this.allowsUnknownLength) {
            SeekPoint seekPoint = new SeekPoint(0L, start);
            return new SeekPoints(seekPoint, seekPoint);
        }
        int rate = this.bitrate;
        // For example, at 128,000 a target of 2,000,000 µs gives 128,000 × 2,000,000 / 8,000,000 =
        // 32,000 bytes.
        long bytePosition = (rate * timeUs) / 8000000;
        int block = this.blockSize;
        // Rounds down to a whole block. For example, 32,000 with 417-byte blocks gives 76 × 417 =
        // 31,692.
        long alignedPosition = (bytePosition / block) * block;
        if (size != -1) {
            // Keeps the position at least one block before the end of the data. When the data is
            // shorter than one block the result is negative, and the next line clamps it to 0.
            alignedPosition = Math.min(alignedPosition, size - block);
        }
        long position = start + Math.max(alignedPosition, 0L);
        long positionTimeUs = (Math.max(0L, position - start) * 8000000) / rate;
        SeekPoint seekPoint2 = new SeekPoint(positionTimeUs, position);
        // When the snapped point falls before the target, the following block is offered as the
        // second point, but only if it still starts before the end of the input.
        if (size != -1 && positionTimeUs < timeUs) {
            long nextPosition = position + block;
            long length = this.inputLength;
            if (nextPosition < length) {
                return new SeekPoints(seekPoint2, new SeekPoint((Math.max(0L, nextPosition - start) * 8000000) / rate, nextPosition));
            }
        }
        return new SeekPoints(seekPoint2, seekPoint2);
    }

    @Override
    public final int getFrameRateHz() {
        return this.frameRateHz;
    }

    @Override
    public final long getPosition() {
        // Returns the duration computed in the constructor.
        return this.durationUs;
    }
}
