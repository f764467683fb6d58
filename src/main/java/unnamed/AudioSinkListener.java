package unnamed;

/**
 * The listener an audio sink tells when one of its tracks has been released; host is the
 * renderer (a PlaybackHost) that owns the sink.
 */
public final class AudioSinkListener {
    public final Object host;

    public AudioSinkListener(Object host) {
        this.host = host;
    }
}
