package unnamed;

/**
 * The samples of a track from its own sample table: the track and each sample's flags.
 */
public final class TrackSpec {
    public final TrackData trackData;
    public final int[] flags;

    public TrackSpec(TrackData trackData, int[] flags) {
        this.trackData = trackData;
        this.flags = flags;
    }
}
