package unnamed;

/**
 * A group of tracks of the same content (for example one video at several bitrates).
 */
public final class TrackGroup {
    public final Format[] formats;
    public final int length;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
