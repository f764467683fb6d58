package unnamed;

import android.media.MediaPlayer;
import android.os.SystemClock;

/**
 * Logs the intro video's size; the TextureView fills the screen whatever it is.
 */
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        HttpUtils.logInfo("video size " + width + "x" + height, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
    }
}
