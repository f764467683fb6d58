package unnamed;

/**
 * Stream facts a sample-numbered seek table needs: the sample rate (timescale), the total sample
 * count (frameCount) and the table of sample numbers and byte offsets (wrapper).
 */
public final class ChunkSeekTable {
    public final int timescale;
    public final long frameCount;
    public final SamplePositions wrapper;

    public ChunkSeekTable(int timescale, long frameCount, SamplePositions wrapper) {
        this.timescale = timescale;
        this.frameCount = frameCount;
        this.wrapper = wrapper;
    }

    /** Duration in microseconds, or -9223372036854775807 (unset) when the sample count is unknown. */
    public long getDurationUs() {
        return frameCount == 0 ? -9223372036854775807L : frameCount * 1000000 / timescale;
    }
}
