/*
 * Wraps another DataSource and forwards every call to it. Along the way it keeps a running total
 * of bytes read in bytesTransferred and the last URI seen in uri.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public final class CountingDataSource implements DataSource {
    public final DataSource upstream;
    public long bytesTransferred;
    public Uri uri = Uri.EMPTY;

    public CountingDataSource(DataSource upstream) {
        this.upstream = Objects.requireNonNull(upstream);
    }

    @Override // unnamed.DataSource
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override // unnamed.DataSource
    public final Map responseHeaders() {
        return this.upstream.responseHeaders();
    }

    @Override // unnamed.DataSource
    public final void addTransferListener(TransferListener listener) {
        Objects.requireNonNull(listener);
        this.upstream.addTransferListener(listener);
    }

    @Override // unnamed.DataSource
    public final long open(DataSpec dataSpec) throws IOException {
        // Set before opening so that uri shows the request even if open throws. The finally block
        // then swaps in the upstream's own URI when that is non-null, whether open succeeded or
        // failed.
        this.uri = dataSpec.uri;
        try {
            return this.upstream.open(dataSpec);
        } finally {
            Uri returnedUri = this.upstream.getUri();
            if (returnedUri != null) {
                this.uri = returnedUri;
            }
            this.upstream.responseHeaders();
        }
    }

    @Override // unnamed.DataSource
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        int bytesRead = this.upstream.read(buffer, offset, readLength);
        // -1 marks end of input and is not counted. The total keeps growing across opens; nothing
        // here resets it.
        if (bytesRead != -1) {
            this.bytesTransferred += bytesRead;
        }
        return bytesRead;
    }

    @Override // unnamed.DataSource
    public final void close() throws IOException {
        this.upstream.close();
    }
}
