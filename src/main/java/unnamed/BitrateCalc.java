package unnamed;

/**
 * Byte-position estimates for binary-search seeking.
 */
public final class BitrateCalc {
    private BitrateCalc() {
    }

    /**
     * Estimates the byte position of targetTime between a floor and a ceiling (time, byte) pair,
     * assuming a constant byte rate. The estimate backs off by one frame and 5% so the search
     * lands before the target, and stays within [floorByte, ceilingByte - 1].
     */
    public static long interpolate(long targetTime, long floorTime, long ceilingTime, long floorByte, long ceilingByte, long approxBytesPerFrame) {
        if (floorByte + 1 >= ceilingByte || floorTime + 1 >= ceilingTime) {
            return floorByte;
        }
        float bytesPerTimeUnit = (float) (ceilingByte - floorByte) / (ceilingTime - floorTime);
        long bytesToSkip = (long) ((targetTime - floorTime) * bytesPerTimeUnit);
        long estimate = floorByte + bytesToSkip - approxBytesPerFrame - bytesToSkip / 20;
        return Math.max(floorByte, Math.min(estimate, ceilingByte - 1));
    }
}
