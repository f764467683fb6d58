package unnamed;

/**
 * A text or other non-video track candidate with the preferred value its selection compares
 * against. It scores 2 when supported and its format id is the preferred one, 1 when only
 * supported, and 0 when unsupported.
 */
public final class TextTrackInfo extends TrackCandidate {
    public final SelectionParams parameters;
    public final int formatSupport;
    public final String preference;

    public TextTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, SelectionParams parameters, int formatSupport,
            String preference) {
        super(rendererIndex, trackGroup, trackIndex);
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.preference = preference;
    }

    @Override
    public int getSupportScore() {
        if (!BaseRenderer.isSupportedFormat(formatSupport, parameters.allowAdaptive)) {
            return 0;
        }
        return preference != null && preference.equals(format.id) ? 2 : 1;
    }
}
