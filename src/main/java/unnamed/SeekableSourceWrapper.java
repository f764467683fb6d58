/*
 * Answers seek and duration queries by dispatching on mode to one of three kinds of source object.
 * seekTo returns a pair of seek points for a time: either the earliest-position answer among
 * several tables, a lookup in sample time and offset arrays, or a fixed pair. isReady is true only
 * in the two table modes. getPosition returns the chunk table's duration in mode 1 and the stored
 * offset in every other mode.
 */
package unnamed;

/**
 * mode picks how source is read: 0 as a SeekTableGroup, 1 as a ChunkSeekTable, anything else as a
 * fixed SeekPoints.
 */
public class SeekableSourceWrapper implements SeekableStream {
    public byte mode;
    public final Object source;
    /**
     * Added to every sample offset in mode 1 and returned as-is by getPosition outside mode 1.
     */
    public final long startOffsetUs;

    public SeekableSourceWrapper(long startOffset, long endPosition) {
        // Mode 2 makes seekTo return this same fixed pair for any time.
        this.mode = 2;
        this.startOffsetUs = startOffset;
        // An endPosition of 0 uses SeekPoint.START for both entries.
        SeekPoint start = endPosition == 0 ? SeekPoint.START : new SeekPoint(0L, endPosition);
        this.source = new SeekPoints(start, start);
    }

    @Override // unnamed.SeekableStream
    public final boolean isReady() {
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override // unnamed.SeekableStream
    public final SeekPoints seekTo(long timeUs) {
        byte currentMode = this.mode;
        int index = 1;
        Object target = this.source;
        switch (currentMode) {
            case 0:
                SeekTableGroup seekTableGroup = (SeekTableGroup) target;
                // Starts from the first table and keeps whichever table's first point has the
                // smallest position; on a tie the earlier table wins, and the group must hold at
                // least one table.
                SeekPoints seekPositions = seekTableGroup.tables[0].getSeekPoints(timeUs);
                while (true) {
                    SeekTable[] tables = seekTableGroup.tables;
                    if (index >= tables.length) {
                        return seekPositions;
                    }
                    SeekPoints candidate = tables[index].getSeekPoints(timeUs);
                    if (candidate.first.position < seekPositions.first.position) {
                        seekPositions = candidate;
                    }
                    index++;
                }
            case 1:
                AppContext.checkNotNull(((ChunkSeekTable) target).wrapper);
                SamplePositions codecWrapper = ((ChunkSeekTable) target).wrapper;
                long[] times = (long[]) codecWrapper.times;
                long[] offsets = (long[]) codecWrapper.offsets;
                // Scales microseconds into timescale units: 2,000,000 us at timescale 44100 gives
                // 88200 after the division below, clamped to 0..frameCount-1.
                long readPosition = timeUs * ((ChunkSeekTable) target).timescale;
                ChunkSeekTable chunkSeekTable = (ChunkSeekTable) target;
                long startOffset = BinarySearch.clamp(readPosition / 1000000, 0L, chunkSeekTable.frameCount - 1);
                int search = BinarySearch.search(times, startOffset, false);
                // A search result of -1 falls back to time 0 and offset 0.
                long time = search == -1 ? 0L : times[search];
                long offset = search != -1 ? offsets[search] : 0L;
                long baseOffset = this.startOffsetUs;
                // Converts the found sample time back to microseconds and shifts its offset by
                // startOffsetUs.
                SeekPoint seekPosition = new SeekPoint((time * 1000000) / chunkSeekTable.timescale, baseOffset + offset);
                // An exact time match or the last sample gives one point used twice; otherwise the
                // next sample forms the upper bound.
                if (seekPosition.timeUs == timeUs || search == times.length - 1) {
                    return new SeekPoints(seekPosition, seekPosition);
                }
                int next = search + 1;
                return new SeekPoints(seekPosition, new SeekPoint((times[next] * 1000000) / chunkSeekTable.timescale, baseOffset + offsets[next]));
            default:
                // Mode 2 and any other value return the stored SeekPoints unchanged, whatever the
                // time.
                return (SeekPoints) target;
        }
    }

    public SeekableSourceWrapper(long startOffset) {
        this(startOffset, 0L);
    }

    /**
     * The source must be of the type the mode expects, since seekTo and getPosition cast it
     * without checking.
     */
    public SeekableSourceWrapper(byte mode, long startOffsetUs, Object source) {
        this.mode = mode;
        this.source = source;
        this.startOffsetUs = startOffsetUs;
    }

    @Override // unnamed.SeekableStream
    public final long getPosition() {
        switch (this.mode) {
            case 0:
                return this.startOffsetUs;
            case 1:
                return ((ChunkSeekTable) this.source).getDurationUs();
            default:
                return this.startOffsetUs;
        }
    }
}
