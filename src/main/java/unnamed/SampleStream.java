package unnamed;

/**
 * The samples of one selected track. readData fills the holder with a format (returns -5), the
 * buffer with a sample (-4), or returns -3 when nothing is ready.
 */
public interface SampleStream {
    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags);
}
