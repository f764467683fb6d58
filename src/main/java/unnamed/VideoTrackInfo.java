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
    public final boolean supported;
    public final int bitrate;
    /** width x height, or -1 when either is unknown. */
    public final int pixelCount;

    public VideoTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, SelectionParams parameters, int formatSupport,
            int groupSupport, boolean withinMaxPixels) {
        super(rendererIndex, trackGroup, trackIndex);
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.groupSupport = groupSupport;
        this.withinMaxPixels = withinMaxPixels;
        this.supported = BaseRenderer.isSupportedFormat(formatSupport, parameters.allowAdaptive);
        this.bitrate = format.bitrate;
        this.pixelCount = format.width == -1 || format.height == -1 ? -1 : format.width * format.height;
    }

    /** Supported tracks first, then those within the pixel cap. */
    public static int compareQuality(VideoTrackInfo first, VideoTrackInfo second) {
        return CompareChain.START.compareFalseFirst(first.supported, second.supported).compareFalseFirst(first.withinMaxPixels, second.withinMaxPixels).result();
    }

    @Override
    public int getSupportScore() {
        if (!BaseRenderer.isSupportedFormat(formatSupport, parameters.allowAdaptive)) {
            return 0;
        }
        return withinMaxPixels ? 2 : 1;
    }
}
