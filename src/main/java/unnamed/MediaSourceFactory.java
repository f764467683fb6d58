package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Turns a clip URL into a MediaPlayer data source and carries the retry policy for failed loads.
 */
public final class MediaSourceFactory {
    public final DataSourceFactory dataSourceFactory;
    public RetryPolicy errorPolicy;

    public MediaSourceFactory(DataSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public final void setErrorPolicy(RetryPolicy policy) {
        this.errorPolicy = policy;
    }

    public final void open(MediaPlayer player, String url) throws IOException {
        this.dataSourceFactory.open(player, Uri.parse(url));
    }
}
