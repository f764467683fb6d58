package unnamed;

import java.util.Arrays;

/**
 * The seek table block of a FLAC stream carried in Ogg: the sample number (granule) and the byte
 * offset from the first frame of each seek point.
 */
public final class GranuleTable {
    public final long[] granules;
    public final long[] offsets;

    public GranuleTable(long[] granules, long[] offsets) {
        this.granules = granules;
        this.offsets = offsets;
    }

    /**
     * Reads a seek table block (type byte, 24-bit length, then 18-byte points). A placeholder point
     * (sample number -1) ends the table; the rest of the block is skipped.
     */
    public static GranuleTable read(ParsableByteArray data) {
        data.skipBytes(1);
        int length = data.readUnsignedInt24();
        int end = data.position + length;
        int count = length / 18;
        long[] granules = new long[count];
        long[] offsets = new long[count];
        for (int i = 0; i < count; i++) {
            long granule = data.readLong();
            if (granule == -1L) {
                granules = Arrays.copyOf(granules, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            granules[i] = granule;
            offsets[i] = data.readLong();
            data.skipBytes(2);
        }
        data.skipBytes(end - data.position);
        return new GranuleTable(granules, offsets);
    }
}
