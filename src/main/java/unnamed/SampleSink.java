package unnamed;

/**
 * A subtitle track whose samples are written as encoded cues: the output the cue samples go to,
 * the track's format and a scratch buffer for the encoded bytes.
 */
public final class SampleSink {
    public final TrackOutput output;
    public Format format;
    public final ParsableByteArray buffer = new ParsableByteArray();

    public SampleSink(TrackOutput output) {
        this.output = output;
    }
}
