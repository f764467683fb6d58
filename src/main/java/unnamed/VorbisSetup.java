package unnamed;

import java.util.Collections;

/**
 * The stream info of a FLAC stream in Ogg, read from its first header packet, plus the seek table
 * once one is read. blockSize0/1 are the minimum and maximum block sizes in samples, modes and
 * mappings the minimum and maximum frame sizes in bytes, codebooks the total sample count and
 * flags the bits per sample.
 */
public final class VorbisSetup {
    public final int packetType;
    public final int channels;
    public final int sampleRate;
    public final int blockSize0;
    public final int blockSize1;
    public final int modes;
    public final int mappings;
    public final long codebooks;
    public final GranuleTable seekTable;
    public final int flags;

    /** Reads the stream info block that starts at offset; its block header is the 4 bytes before. */
    public VorbisSetup(int offset, byte[] data) {
        BitReader bits = new BitReader(data, offset, data.length);
        this.packetType = data[offset - 4] & 0x7f;
        this.blockSize0 = bits.readBits(16);
        this.blockSize1 = bits.readBits(16);
        this.modes = bits.readBits(24);
        this.mappings = bits.readBits(24);
        this.sampleRate = bits.readBits(20);
        this.channels = bits.readBits(3) + 1;
        this.flags = bits.readBits(5) + 1;
        // The 36-bit total sample count: 4 high bits, then 32 low bits.
        this.codebooks = ((long) bits.readBits(4) << 32) | (bits.readBits(16) & 0xffffL) << 16 | (bits.readBits(16) & 0xffffL);
        this.seekTable = null;
    }

    public VorbisSetup(int packetType, int channels, int sampleRate, int blockSize0, int blockSize1, int modes, int mappings, long codebooks, GranuleTable seekTable, int flags) {
        this.packetType = packetType;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.blockSize0 = blockSize0;
        this.blockSize1 = blockSize1;
        this.modes = modes;
        this.mappings = mappings;
        this.codebooks = codebooks;
        this.seekTable = seekTable;
        this.flags = flags;
    }

    /** The sample number at a time, kept within the stream. */
    public long sampleAt(long timeUs) {
        return BinarySearch.constrainValue(timeUs * sampleRate / 1000000L, 0L, codebooks - 1);
    }

    /** The stream's duration, or -1 when the total sample count is unknown. */
    public long durationUs() {
        return codebooks == 0 ? -1L : codebooks * 1000000L / sampleRate;
    }

    /**
     * The track format: FLAC audio with this channel count and rate, and the stream marker and
     * info block as initialisation data. base, when given, supplies the other values.
     */
    public Format parse(byte[] header, Format base) {
        RequestConfig builder = base != null ? base.buildUpon() : new RequestConfig();
        builder.category = "audio/flac";
        builder.gravity = channels;
        builder.alignment = sampleRate;
        builder.entries = Collections.singletonList(header);
        return new Format(builder);
    }
}
