package unnamed;

/**
 * Reads an AC-3 stream, recognised by its 0x0B77 sync word, as one audio sample.
 */
public final class Ac3Reader extends SingleSampleExtractor {
    public Ac3Reader() {
        super(1, 0, 0x0B77, 2, "audio/ac3");
    }
}
