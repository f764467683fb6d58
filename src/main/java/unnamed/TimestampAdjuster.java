package unnamed;

/**
 * Offsets a stream's timestamps so its first sample lands at firstSampleTimestampUs.
 */
public final class TimestampAdjuster {
    public long firstSampleTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
