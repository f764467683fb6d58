package unnamed;

import android.net.Uri;

/**
 * What a data source should open: the uri.
 */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
