package unnamed;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;

/**
 * The intro video drew its first frame: that is progress, and the missing-frame check is not
 * needed any more.
 */
public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final BootIntroController owner;

    public InfoListener(BootIntroController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            BootIntroController owner = this.owner;
            owner.lastProgressTime = SystemClock.elapsedRealtime();
            owner.handler.removeCallbacks(owner.retargetRunnable);
            Log.i("TigrisBoot", "first frame t=" + owner.lastProgressTime);
        }
        return false;
    }
}
