package unnamed;

/**
 * Seeks in a FLAC stream in Ogg with the stream's own seek table, and is also the seek map built
 * from that table once the first frame's position is known.
 */
public final class GranuleReader implements Parser, SeekableStream {
    public VorbisSetup setup;
    public GranuleTable header;
    /** Byte position of the first audio frame, -1 until known. */
    public long buffer;
    /** Granule of the seek point found by startSeek, -1 when no seek is pending. */
    public long seekPosition;

    @Override
    public SeekableStream getSeekPoints() {
        return this.buffer == -1L ? null : this;
    }

    /** The table already gives the target page, so a pending seek ends at once. */
    @Override
    public long readSeekPosition(ExtractorInput input) {
        if (this.seekPosition >= 0) {
            long result = -(this.seekPosition + 2);
            this.seekPosition = -1L;
            return result;
        }
        return -1L;
    }

    @Override
    public void startSeek(long targetGranule) {
        long[] granules = this.header.granules;
        this.seekPosition = granules[BinarySearch.search(granules, targetGranule, true)];
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /** The table's point at or before the time, and the next point when the time falls between. */
    @Override
    public SeekPoints seekTo(long timeUs) {
        long[] granules = this.header.granules;
        long[] offsets = this.header.offsets;
        int index = BinarySearch.search(granules, this.setup.sampleAt(timeUs), false);
        SeekPoint point = pointAt(index == -1 ? 0L : granules[index], index == -1 ? 0L : offsets[index]);
        if (point.timeUs == timeUs || index == granules.length - 1) {
            return new SeekPoints(point, point);
        }
        return new SeekPoints(point, pointAt(granules[index + 1], offsets[index + 1]));
    }

    @Override
    public long getPosition() {
        return this.setup.durationUs();
    }

    private SeekPoint pointAt(long granule, long offset) {
        return new SeekPoint(granule * 1000000L / this.setup.sampleRate, this.buffer + offset);
    }
}
