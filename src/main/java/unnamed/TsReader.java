package unnamed;

/**
 * Reads an MPEG transport stream, recognised by its 0x47 sync byte, as one video sample. The
 * mode, subtitle parsers, timestamp adjuster and payload reader factory are kept for its tracks.
 */
public final class TsReader extends SingleSampleExtractor {
    public final int mode;
    public final ParserFactory subtitleParsers;
    public final TimestampAdjuster timestampAdjuster;
    public final Seeker payloadReaderFactory;

    public TsReader(int mode, ParserFactory subtitleParsers, TimestampAdjuster timestampAdjuster, Seeker payloadReaderFactory) {
        super(2, 0, 0x47, 1, "video/mp2t");
        this.mode = mode;
        this.subtitleParsers = subtitleParsers;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
    }
}
