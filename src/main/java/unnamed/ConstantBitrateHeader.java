package unnamed;

/**
 * The format chunk of a WAV file, as far as seeking needs it: blockSize bytes per block (one
 * frame of all channels) and bitrate frames per second.
 */
public final class ConstantBitrateHeader {
    public final int bitrate;
    public final int blockSize;

    public ConstantBitrateHeader(int bitrate, int blockSize) {
        this.bitrate = bitrate;
        this.blockSize = blockSize;
    }
}
