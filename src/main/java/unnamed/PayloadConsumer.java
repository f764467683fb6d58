package unnamed;

/**
 * Receives whole transport stream sections (without their CRC).
 */
public interface PayloadConsumer {
    void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, IdGenerator idGenerator);

    void consume(ParsableByteArray sectionData);
}
