package unnamed;

import java.util.List;

/**
 * The metadata entries read from a stream, such as its Vorbis comments and pictures.
 */
public final class VorbisComments {
    public final ParcelableData[] entries;

    public VorbisComments(List entries) {
        this.entries = (ParcelableData[]) entries.toArray(new ParcelableData[0]);
    }
}
