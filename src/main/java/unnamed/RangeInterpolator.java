package unnamed;

public final class RangeInterpolator {
	public final long lag;
	public long outputStart;
	public long outputEnd;
	public long rangeEnd;
	public final long startPosition;
	public final long startTime;
	public long frameIndex;
	public long position;

	public RangeInterpolator(long startTime, long startPosition, long rangeEnd, long outputStart, long outputEnd, long lag) {
		this.startTime = startTime;
		this.startPosition = startPosition;
		this.frameIndex = 0L;
		this.rangeEnd = rangeEnd;
		this.outputStart = outputStart;
		this.outputEnd = outputEnd;
		this.lag = lag;
		// The start position is mapped as a frame on a time axis that runs from 0 to rangeEnd.
		this.position = interpolate(this.startPosition, 0L, rangeEnd, outputStart, outputEnd, lag);
	}

	// Maps frame linearly from [floorTime, ceilingTime] onto [floorPosition, ceilingPosition),
	// steps back by lag plus a twentieth of the offset, and clamps to the output range.
	public static long interpolate(long frame, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, long lag) {
		// Ranges one unit wide or less cannot be divided, so floorPosition comes back unchanged.
		// For example, frame 50 with times 0 to 100, positions 0 to 1000 and lag 10 gives offset
		// 500 and result 500 - 10 - 25 = 465.
		if (floorPosition + 1 < ceilingPosition && floorTime + 1 < ceilingTime) {
			long offset = (long) ((frame - floorTime) * (((float) (ceilingPosition - floorPosition)) / ((float) (ceilingTime - floorTime))));
			return BinarySearch.clamp((offset + floorPosition) - (lag + (offset / 20)), floorPosition, ceilingPosition - 1);
		}
		return floorPosition;
	}
}
