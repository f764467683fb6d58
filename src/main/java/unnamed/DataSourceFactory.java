package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Opens a clip's URI on a MediaPlayer: files and content through the context, http(s) through
 * MediaPlayer's own streaming, with the http settings kept alongside.
 */
public final class DataSourceFactory {
    public final Context context;
    public final HttpSourceFactory httpFactory;

    public DataSourceFactory(Context context, HttpSourceFactory httpFactory) {
        this.context = context;
        this.httpFactory = httpFactory;
    }

    public final void open(MediaPlayer player, Uri uri) throws IOException {
        player.setDataSource(this.context, uri);
    }
}
