/*
 * Holds a fixed table of chunks, each with a byte size, a file offset, a start time and a
 * duration, and maps a requested time to seek points. The four arrays are stored as given and read
 * in parallel by index. The number of chunks comes from sizes. The total duration is the last
 * chunk's start time plus its duration, and getPosition returns it.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex2 implements SeekableStream {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final int length;
    public final long totalDurationUs;

    public ChunkIndex2(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        int length = sizes.length;
        this.length = length;
        if (length > 0) {
            int last = length - 1;
            // For example, a last chunk starting at 9,000,000 µs and lasting 1,000,000 µs gives a
            // total of 10,000,000 µs.
            this.totalDurationUs = durationsUs[last] + timesUs[last];
        } else {
            this.totalDurationUs = 0L;
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final SeekPoints seekTo(long timeUs) {
        long[] times = this.timesUs;
        // The result is used directly as an index into times and offsets, and a binary search
        // needs times sorted in ascending order.
        int floorIndex = BinarySearch.floorIndex(times, timeUs, true);
        long chunkTimeUs = times[floorIndex];
        long[] chunkOffsets = this.offsets;
        SeekPoint seekPoint = new SeekPoint(chunkTimeUs, chunkOffsets[floorIndex]);
        // One point is returned twice when the found chunk starts at or after the target, or when
        // it is the last chunk and has no successor. For example, with times {0, 2 s, 4 s} and a
        // target of 3 s, index 1 is found and the pair (2 s, 4 s) is returned.
        if (chunkTimeUs >= timeUs || floorIndex == this.length - 1) {
            return new SeekPoints(seekPoint, seekPoint);
        }
        int next = floorIndex + 1;
        return new SeekPoints(seekPoint, new SeekPoint(times[next], chunkOffsets[next]));
    }

    @Override
    public final long getPosition() {
        return this.totalDurationUs;
    }

    @Override
    public final String toString() {
        return "ChunkIndex(length=" + this.length + ", sizes=" + Arrays.toString(this.sizes) + ", offsets=" + Arrays.toString(this.offsets) + ", timeUs=" + Arrays.toString(this.timesUs) + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
