/*
 * Maps between playback time and byte offsets in a stream of fixed-size blocks. The constructor
 * counts whole blocks and computes the duration once. seekTo converts a time to a block, clamps it
 * to the valid range, and returns the byte offset of that block, paired with the next block when
 * the target falls between them.
 */
package unnamed;

import java.math.RoundingMode;

public final class WavSeekMap implements SeekableStream {
    public final ConstantBitrateHeader header;
    public final int bytesPerFrame;
    public final long dataStart;
    public final long blockCount;
    public final long durationUs;

    public WavSeekMap(ConstantBitrateHeader constantBitrateHeader, int bytesPerFrame, long dataStart, long dataEnd) {
        this.header = constantBitrateHeader;
        this.bytesPerFrame = bytesPerFrame;
        this.dataStart = dataStart;
        // Trailing bytes short of a full block are dropped: 4,003 data bytes with blockSize 4 give
        // 1,000 blocks.
        this.blockCount = (dataEnd - dataStart) / constantBitrateHeader.blockSize;
        this.durationUs = blockToTimeUs(this.blockCount);
    }

    public final long blockToTimeUs(long block) {
        return BinarySearch.scaleLong(block * this.bytesPerFrame, 1000000L, this.header.bitrate, RoundingMode.DOWN);
    }

    @Override // unnamed.SeekableStream
    public final boolean isReady() {
        return true;
    }

    @Override // unnamed.SeekableStream
    public final SeekPoints seekTo(long timeUs) {
        ConstantBitrateHeader constantBitrateHeader = this.header;
        // With bitrate 16,000, bytesPerFrame 4 and timeUs 1,000,000, the target is block 4,000,
        // which is then clamped to the range 0 to blockCount - 1.
        long targetBlock = constantBitrateHeader.bitrate * timeUs / (this.bytesPerFrame * 1000000L);
        long lastBlock = this.blockCount - 1;
        long clamp = BinarySearch.clamp(targetBlock, 0L, lastBlock);
        int blockSize = constantBitrateHeader.blockSize;
        long start = this.dataStart;
        long pointTimeUs = blockToTimeUs(clamp);
        SeekPoint seekPoint = new SeekPoint(pointTimeUs, blockSize * clamp + start);
        // When the chosen block starts before the target and another block follows, the result
        // brackets the target with the next block; otherwise both points are the same.
        if (pointTimeUs < timeUs && clamp != lastBlock) {
            long nextBlock = clamp + 1;
            long nextTimeUs = blockToTimeUs(nextBlock);
            SeekPoint nextPoint = new SeekPoint(nextTimeUs, blockSize * nextBlock + start);
            return new SeekPoints(seekPoint, nextPoint);
        }
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override // unnamed.SeekableStream
    public final long getPosition() {
        // Returns the total duration computed in the constructor.
        return this.durationUs;
    }
}
