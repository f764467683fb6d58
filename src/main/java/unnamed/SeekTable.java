/*
 * Maps a playback time to byte positions through two parallel arrays: sizes holds unit indices and
 * offsets holds the byte positions for those entries. One unit lasts durationUs / timescale
 * microseconds, using integer division. getSeekPoints turns a time into a unit index and
 * binary-searches sizes for it. seekPointAt then turns one entry back into a time and an offset.
 * The constructor also builds two header tags from a two-digit number and a version that must be 1
 * or 2.
 */
package unnamed;

public final class SeekTable {
    public int currentFrame;
    public int entryCount;
    public final int firstHeader;
    public final long durationUs;
    public long lastOffset;
    public int lastFrame;
    public long[] offsets;
    public final int timescale;
    public final int secondHeader;
    public final TrackOutput source;
    public int frameCount;
    public int maxFrameSize;
    public int[] sizes;

    public SeekTable(int number, int version, long durationUs, int timescale, TrackOutput source) {
        // Any other version fails here before any field is set.
        AppContext.requireTrue(version == 1 || version == 2);
        this.durationUs = durationUs;
        this.timescale = timescale;
        this.source = source;
        int prefix = version == 2 ? 1667497984 : 1651965952;
        int tens = number / 10;
        // Two ASCII digits of the number in the low 16 bits.
        int digits = (number % 10 + 48) << 8 | tens + 48;
        this.firstHeader = prefix | digits;
        // Version 1 has no second tag and stores -1 instead.
        this.secondHeader = version == 2 ? digits | 1650720768 : -1;
        // With no entries, getSeekPoints returns a point at this offset, so it reads -1 until a
        // real offset is stored.
        this.lastOffset = -1L;
        this.offsets = new long[512];
        this.sizes = new int[512];
    }

    public final SeekPoint seekPointAt(int i) {
        // Example: durationUs 1,000,000 with timescale 30 gives 33,333 per unit, so a stored unit
        // index of 3 maps back to 99,999 us.
        return new SeekPoint(((this.durationUs / this.timescale) * this.sizes[i]), this.offsets[i]);
    }

    public final SeekPoints getSeekPoints(long j) {
        if (this.entryCount == 0) {
            SeekPoint seekPoint = new SeekPoint(0L, this.lastOffset);
            return new SeekPoints(seekPoint, seekPoint);
        }
        // Example: with 33,333 us per unit, a request for 100,000 us gives unit index 3, the
        // division dropping the remainder.
        int i = (int) (j / (this.durationUs / this.timescale));
        int i2 = BinarySearch.search(this.sizes, i, true, true);
        // An exact hit returns one point for both ends of the pair.
        if (this.sizes[i2] == i) {
            SeekPoint seekPointAt = seekPointAt(i2);
            return new SeekPoints(seekPointAt, seekPointAt);
        }
        SeekPoint seekPointAt2 = seekPointAt(i2);
        // Otherwise the pair is the found entry and the entry after it, as long as the next index
        // fits within the offsets array.
        return i2 + 1 < this.offsets.length ? new SeekPoints(seekPointAt2, seekPointAt(i2 + 1)) : new SeekPoints(seekPointAt2, seekPointAt2);
    }
}
