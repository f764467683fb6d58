package unnamed;

/**
 * Reads an Ogg file, recognised by its "OggS" page header, as one audio sample.
 */
public final class OggReader extends SingleSampleExtractor {
    public OggReader() {
        super(1, 0, 0x4F676753, 4, "audio/ogg");
    }
}
