package unnamed;

/**
 * A clock for media time that can run at a playback speed.
 */
public interface MediaClock {
    long getPositionUs();

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters playbackParameters);
}
