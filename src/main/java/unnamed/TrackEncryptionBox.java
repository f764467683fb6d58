package unnamed;

/**
 * Default encryption of the samples of one sample description: whether they are encrypted, the
 * size of each sample's initialisation vector, or a constant vector when that size is 0.
 */
public final class TrackEncryptionBox {
    public final boolean encrypted;
    public final int vectorSize;
    public final byte[] defaultVector;

    public TrackEncryptionBox(boolean encrypted, int vectorSize, byte[] defaultVector) {
        this.encrypted = encrypted;
        this.vectorSize = vectorSize;
        this.defaultVector = defaultVector;
    }
}
