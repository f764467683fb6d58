/*
 * Seek map that turns a seek time into a byte position. The time first goes through
 * TimeAdjuster.adjustTime, and BitrateCalc.interpolate then maps it using the data size, the first
 * frame offset and the bitrate range. It always reports itself ready.
 */
package unnamed;

@SuppressWarnings({"unchecked","rawtypes"})
public final class BitrateSeekMap implements SeekableStream {

    public final TimeAdjuster index;
    public final long durationUs;
    public final long dataSize;
    public final long firstFrameOffset;
    public final long minBitrate;
    public final long maxBitrate;

    public BitrateSeekMap(TimeAdjuster index, long durationUs, long dataSize, long firstFrameOffset, long minBitrate, long maxBitrate) {
        this.index = index;
        this.durationUs = durationUs;
        this.dataSize = dataSize;
        this.firstFrameOffset = firstFrameOffset;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final SeekPoints seekTo(long timeUs) {
        long adjustedTimeUs = this.index.adjustTime(timeUs);
        long position = BitrateCalc.interpolate(adjustedTimeUs, 0L, this.dataSize, this.firstFrameOffset, this.minBitrate, this.maxBitrate);
        SeekPoint seekPoint = new SeekPoint(timeUs, position);
        // Both candidates are the same point, and its time is the requested timeUs, not the
        // adjusted one used for the position.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getPosition() {
        // Returns the stored durationUs.
        return this.durationUs;
    }
}
