package unnamed;

import java.io.IOException;

/**
 * Reads one container format: sniff checks whether the input holds it, init hands over the
 * output, read pulls samples until it returns -1 (end of input), 0 (continue) or 1 (seek to
 * positionHolder.position first).
 */
public interface Extractor {
    boolean sniff(ExtractorInput input);

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder positionHolder) throws IOException;

    /** Prepares to read from byte position, at media time timeUs. */
    void seek(long position, long timeUs);

    void release();
}
