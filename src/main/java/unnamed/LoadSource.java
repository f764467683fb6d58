package unnamed;

/**
 * Describes the media a load was for (data type, track type, format); events pass it on.
 */
public final class LoadSource {
    /** What was loaded (media, manifest, ...) and for which track type (0 default, 1 audio, 2 video, 3 text). */
    public final int dataType;
    public final int trackType;
    /** The format of the loaded track, when the load is for one. */
    public Format trackFormat;
    public final long mediaStartTimeUs;
    public final long mediaEndTimeUs;

    public LoadSource(int dataType, int trackType, long mediaStartTimeUs, long mediaEndTimeUs) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.mediaStartTimeUs = mediaStartTimeUs;
        this.mediaEndTimeUs = mediaEndTimeUs;
    }
}
