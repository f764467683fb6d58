package unnamed;

import java.io.IOException;

/**
 * Seeks within an Ogg stream by granule position.
 */
public interface Parser {
    /** Returns a seek map once the stream's length in granules is known, else null. */
    SeekableStream getSeekPoints();

    /**
     * Reads toward the pending seek target. Returns the byte position to continue reading at,
     * -1 when there is nothing to do, or -(granule + 2) once the target page is found.
     */
    long readSeekPosition(ExtractorInput input) throws IOException;

    /** Starts a seek to the given granule. */
    void startSeek(long targetGranule);
}
