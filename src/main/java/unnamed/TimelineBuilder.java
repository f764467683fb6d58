package unnamed;

/**
 * Builder of a media item's live playback settings; every value starts unset
 * (-9223372036854775807 for offsets, -3.4028235E38 for speeds).
 */
public final class TimelineBuilder {
    public long targetOffsetMs = -9223372036854775807L;
    public long minOffsetMs = -9223372036854775807L;
    public long maxOffsetMs = -9223372036854775807L;
    public float minPlaybackSpeed = -3.4028235E38f;
    public float maxPlaybackSpeed = -3.4028235E38f;
}
