package unnamed;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

/**
 * The intro video is ready: playback starts. Below API 31 a frame check follows in 1.5 s, which
 * retargets the surface once if no frame has been drawn by then.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final BootIntroController owner;

    public PreparedListener(BootIntroController owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        BootIntroController owner = this.owner;
        if (owner.finished || owner.mediaPlayer != mediaPlayer) {
            return;
        }
        owner.lastProgressTime = SystemClock.elapsedRealtime();
        Log.i("TigrisBoot", "prepared duration=" + mediaPlayer.getDuration() + " t=" + owner.lastProgressTime);
        mediaPlayer.start();
        if (Build.VERSION.SDK_INT < 31) {
            owner.handler.removeCallbacks(owner.retargetRunnable);
            owner.handler.postDelayed(owner.retargetRunnable, 1500L);
        }
    }
}
