package unnamed;

/**
 * Receives what an extractor finds: one TrackOutput per track, the seek map, and the end of the
 * track list.
 */
public interface ExtractorOutput {
    /** Returns the output for track id, whose type is one of the track type constants. */
    TrackOutput createTrackOutput(int id, int type);

    void setSeekMap(SeekableStream seekMap);

    /** Called once every track has been created. */
    void finish();
}
