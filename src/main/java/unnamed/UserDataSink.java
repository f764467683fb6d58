package unnamed;

/**
 * Receives the user data units of a video stream (which carry closed captions) with their time.
 */
public interface UserDataSink {
    void init(ExtractorOutput extractorOutput, IdGenerator idGenerator);

    void consume(long timeUs, ParsableByteArray userData);
}
