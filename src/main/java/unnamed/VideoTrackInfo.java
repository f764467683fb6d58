package unnamed;

/**
 * A video track candidate. It scores 2 when the renderer supports its format and it fits the
 * viewport's pixel cap, 1 when supported but larger, and 0 when unsupported.
 */
public final class VideoTrackInfo extends TrackCandidate {
    public final SelectionParams parameters;
    public final int formatSupport;
    public final int groupSupport;
    public final boolean withinMaxPixels;

    public VideoTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, SelectionParams parameters, int formatSupport,
            int groupSupport, boolean withinMaxPixels) {
        super(rendererIndex, trackGroup, trackIndex);
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.groupSupport = groupSupport;
        this.withinMaxPixels = withinMaxPixels;
    }

    @Override
    public int getSupportScore() {
        if (!BaseRenderer.isSupportedFormat(formatSupport, parameters.allowAdaptive)) {
            return 0;
        }
        return withinMaxPixels ? 2 : 1;
    }
}
