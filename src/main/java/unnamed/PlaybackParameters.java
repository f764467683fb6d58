package unnamed;

/**
 * Playback speed and pitch; usPerMs is the media microseconds that pass per real millisecond.
 */
public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);

    public final float speed;
    public final float pitch;
    public final int usPerMs;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
        this.usPerMs = Math.round(speed * 1000f);
    }
}
