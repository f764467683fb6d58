package unnamed;

/**
 * One track considered for selection: the renderer it would play on, its group and index, and
 * its format.
 */
public abstract class TrackCandidate {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final Format format;

    public TrackCandidate(int rendererIndex, TrackGroup trackGroup, int trackIndex) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.format = trackGroup.formats[trackIndex];
    }

    /** How well the track can be played; higher is better, 0 not at all. */
    public abstract int getSupportScore();
}
