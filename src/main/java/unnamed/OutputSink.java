package unnamed;

/**
 * A byte sink that takes bytes from a Buffer2.
 */
public interface OutputSink {
    /** Removes byteCount bytes from the front of source and writes them. */
    void write(Buffer2 source, long byteCount);

    void flush();

    void close();
}
