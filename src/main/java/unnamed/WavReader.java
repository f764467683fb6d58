package unnamed;

/**
 * Reads a WAV file, recognised by its "RIFF" header, as one audio sample.
 */
public final class WavReader extends SingleSampleExtractor {
    public WavReader() {
        super(1, 0, 0x52494646, 4, "audio/wav");
    }
}
