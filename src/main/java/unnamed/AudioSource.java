package unnamed;

/**
 * PCM audio at sampleRate whose bytes are taken from buffer.
 */
public final class AudioSource {
    public final int sampleRate;
    public final ParsableByteArray buffer;

    public AudioSource(short sampleRate, ParsableByteArray buffer) {
        this.sampleRate = sampleRate;
        this.buffer = buffer;
    }
}
