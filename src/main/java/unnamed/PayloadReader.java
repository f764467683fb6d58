package unnamed;

/**
 * Reads the payload of the transport stream packets of one PID.
 */
public interface PayloadReader {
    void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, IdGenerator idGenerator);

    /** Forgets any partial data, as after a seek. */
    void seek();

    /** Consumes one packet's payload; flag 1 marks the start of a payload unit. */
    void consume(int flags, ParsableByteArray data);
}
