package unnamed;

/**
 * A track that samples are written to as whole byte arrays: its output, its format and a buffer
 * for the sample bytes.
 */
public final class SampleSink {
    public final TrackOutput output;
    public final Format format;
    public final ParsableByteArray buffer = new ParsableByteArray();

    public SampleSink(TrackOutput output, Format format) {
        this.output = output;
        this.format = format;
    }
}
