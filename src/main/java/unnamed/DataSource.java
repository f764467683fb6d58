package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

/**
 * A source of bytes: open a DataSpec, read until -1, close.
 */
public interface DataSource {
    void addTransferListener(TransferListener listener);

    /** Opens the data and returns its length from the spec's position, or -1 when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to readLength bytes; returns the count read, or -1 at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /** The uri being read (after redirects), or null when not open. */
    Uri getUri();

    /** The response headers of an HTTP source, else an empty map. */
    Map responseHeaders();

    void close() throws IOException;
}
