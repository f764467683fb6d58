/*
 * Decides whether timestamps arrive at a steady interval. addSample compares each new delta with
 * the first delta, set from samples 0 and 1, and flags one of 15 ring slots as an outlier when it
 * differs by more than 1 ms. isStable is true once more than 15 samples are in and no slot is
 * flagged. reset clears counts and flags for reuse.
 */
package unnamed;

import java.util.Arrays;

public final class FrameTimingTracker {
    private static final long STABLE_THRESHOLD_NANOS = 1_000_000L;

    private static final int MIN_SAMPLES = 15;
    public long sampleCount;
    public long lastTimestamp;
    public long firstTimestamp;
    public long lastDelta;
    public long deltaSum;
    public long stableCount;

    public int outlierCount;

    public final boolean[] outlierFlags = new boolean[MIN_SAMPLES];

    public final void reset() {
        sampleCount = 0;
        stableCount = 0;
        deltaSum = 0;
        outlierCount = 0;
        Arrays.fill(outlierFlags, false);
    }

    public final void addSample(long timestamp) {
        if (sampleCount == 0) {
            firstTimestamp = timestamp;
        } else if (sampleCount == 1) {
            lastDelta = timestamp - firstTimestamp;
            deltaSum = lastDelta;
            stableCount = 1;
        } else {
            long delta = timestamp - lastTimestamp;
            // The slot is sampleCount % 15, so a flag clears only when a later sample in the same
            // slot is stable; an outlier at sample 5 stays counted until sample 20 at the
            // earliest.
            int index = (int) (sampleCount % MIN_SAMPLES);
            long deviation = Math.abs(delta - lastDelta);

            if (deviation <= STABLE_THRESHOLD_NANOS) {
                stableCount++;
                deltaSum += delta;
                if (outlierFlags[index]) {
                    outlierFlags[index] = false;
                    outlierCount--;
                }
            } else {
                if (!outlierFlags[index]) {
                    outlierFlags[index] = true;
                    outlierCount++;
                }
            }
        }
        sampleCount++;
        lastTimestamp = timestamp;
    }

    public final boolean isStable() {
        return sampleCount > MIN_SAMPLES && outlierCount == 0;
    }
}
