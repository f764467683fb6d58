package unnamed;

/**
 * Reads one elementary stream carried in PES packets and writes its samples to a track.
 */
public interface ElementaryStreamReader {
    /** Forgets any partial data, as after a seek. */
    void seek();

    void createTracks(ExtractorOutput extractorOutput, IdGenerator idGenerator);

    /** A PES packet starts; timeUs is its time, or -9223372036854775807 when it has none. */
    void packetStarted(int flags, long timeUs);

    void consume(ParsableByteArray data);

    void packetFinished(boolean readAllOfStream);
}
