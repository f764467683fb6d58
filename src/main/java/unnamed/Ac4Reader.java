package unnamed;

/**
 * Reads an AC-4 stream, recognised by its 0xAC40 sync word, as one audio sample.
 */
public final class Ac4Reader extends SingleSampleExtractor {
    public Ac4Reader() {
        super(1, 0, 0xAC40, 2, "audio/ac4");
    }
}
