package unnamed;

/**
 * One period of a media source being played: prepared with a callback, it exposes its tracks,
 * takes a track selection and hands out a sample stream per selected track.
 */
public interface MediaPeriod extends Playback {
    void prepare(SessionListener callback, long positionUs);

    /** Throws nothing once prepared; before that rethrows an error that stops preparing. */
    void maybeThrowPrepareError();

    TrackGroups getTrackGroups();

    /** Applies the selections, filling streams; returns the position playback starts at. */
    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    void reevaluateBuffer(long positionUs);

    /** Buffered position in microseconds, or Long.MIN_VALUE when fully buffered. */
    long getBufferedPositionUs();

    long getAdjustedSeekPositionUs(long positionUs, SeekTolerance seekTolerance);

    /** Seeks and returns the position actually reached. */
    long seekToUs(long positionUs);
}
