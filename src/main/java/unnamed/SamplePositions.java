package unnamed;

/**
 * A seek table as two parallel arrays: sample numbers (times) and the byte offsets they start at.
 */
public final class SamplePositions {
    public final long[] times;
    public final long[] offsets;

    public SamplePositions(long[] times, long[] offsets) {
        this.times = times;
        this.offsets = offsets;
    }
}
