package unnamed;

/**
 * Reads an MP4 file, recognised by the "ftyp" box type after the first box's size, as one video
 * sample. subtitleParsers and flags are kept for the tracks it reports.
 */
public final class Mp4Reader extends SingleSampleExtractor {
    public final ParserFactory subtitleParsers;
    public final int flags;

    public Mp4Reader(ParserFactory subtitleParsers, int flags) {
        super(2, 4, 0x66747970, 4, "video/mp4");
        this.subtitleParsers = subtitleParsers;
        this.flags = flags;
    }
}
