/*
 * Copies a StreamHolder builder's clip start and end, in microseconds, into a value compared by
 * both positions. MediaItem uses it in its equals and hashCode.
 */
package unnamed;

/**
 * The clipping of a media item, from a StreamHolder builder.
 */
public final class ManifestProvider {
    public final long startPositionUs;
    public final long endPositionUs;

    public ManifestProvider(StreamHolder builder) {
        this.startPositionUs = builder.startPositionUs;
        this.endPositionUs = builder.endPositionUs;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ManifestProvider)) {
            return false;
        }
        ManifestProvider other = (ManifestProvider) obj;
        return startPositionUs == other.startPositionUs && endPositionUs == other.endPositionUs;
    }

    @Override
    public int hashCode() {
        // Folds each long's high and low halves together as Long.hashCode does, then computes 31 *
        // start + end; e.g. start 0 and end 5 give 5.
        return 31 * (int) (startPositionUs ^ (startPositionUs >>> 32)) + (int) (endPositionUs ^ (endPositionUs >>> 32));
    }
}
