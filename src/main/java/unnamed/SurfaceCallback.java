/*
 * Listens to a TextureView's SurfaceTexture and hands it to a BootIntroController to play the
 * given file. From API 31, availability wraps the texture in a new Surface and passes it to
 * preparePlayer. Below 31, the texture's buffer is sized to the view, and onSurfaceAvailable is
 * called only once both dimensions are positive; a later size change retries if no player exists
 * yet. Destruction detaches and releases the controller's surface below API 31. Each new frame
 * checks whether playback is within 600 ms of its end and, if so, asks the controller for a
 * snapshot.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;

public final class SurfaceCallback implements TextureView.SurfaceTextureListener {
    public final File file;
    public final BootIntroController player;

    public SurfaceCallback(BootIntroController bootIntroController, File file) {
        this.player = bootIntroController;
        this.file = file;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Throws NullPointerException if the texture is null; the same applies in every callback
        // below.
        surfaceTexture.getClass();
        HttpUtils.logInfo("surface available " + width + "x" + height, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
        int sdkInt = Build.VERSION.SDK_INT;
        File file = this.file;
        BootIntroController bootIntroController = this.player;
        if (sdkInt >= 31) {
            bootIntroController.preparePlayer(file, new Surface(surfaceTexture));
        } else if (sdkInt >= 31 || (width > 0 && height > 0)) {
            surfaceTexture.setDefaultBufferSize(width, height);
            bootIntroController.onSurfaceAvailable(file, surfaceTexture);
        }
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        BootIntroController bootIntroController = this.player;
        surfaceTexture.getClass();
        Log.i("TigrisBoot", "surface destroyed t=" + SystemClock.elapsedRealtime());
        // From API 31 nothing is torn down here; returning true still lets the TextureView release
        // the SurfaceTexture itself.
        if (Build.VERSION.SDK_INT < 31) {
            try {
                MediaPlayer mediaPlayer = bootIntroController.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
            } catch (Throwable unused) {
            }
            Surface surface = bootIntroController.surface;
            if (surface != null) {
                surface.release();
            }
            bootIntroController.surface = null;
        }
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceTexture.getClass();
        HttpUtils.logInfo("surface size " + width + "x" + height, " t=", SystemClock.elapsedRealtime(), "TigrisBoot");
        if (Build.VERSION.SDK_INT < 31 && (width > 0 && height > 0)) {
            surfaceTexture.setDefaultBufferSize(width, height);
            BootIntroController bootIntroController = this.player;
            // Starts playback only if none began earlier, for example when the surface first
            // arrived with a zero size.
            if (bootIntroController.mediaPlayer == null) {
                bootIntroController.onSurfaceAvailable(this.file, surfaceTexture);
            }
        }
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        surfaceTexture.getClass();
        BootIntroController bootIntroController = this.player;
        // Runs once, on the first rendered frame: the flag prevents repeats, and the pending
        // retarget runnable is cancelled because frames are arriving.
        if (!bootIntroController.resumeKickPending) {
            bootIntroController.resumeKickPending = true;
            Log.i("TigrisBoot", "texture frame t=" + SystemClock.elapsedRealtime());
            bootIntroController.handler.removeCallbacks(bootIntroController.retargetRunnable);
        }
        MediaPlayer mediaPlayer = bootIntroController.mediaPlayer;
        if (mediaPlayer != null) {
            boolean z = false;
            int remaining;
            try {
                remaining = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
            } catch (Throwable th) {
                // A failed query yields Integer.MAX_VALUE, which falls outside the window, so no
                // snapshot is taken.
                remaining = Integer.MAX_VALUE;
            }
            // Example: duration 5000 and position 4500 give 500, which lies in 0..600 and triggers
            // a snapshot; 700 does not.
            if (remaining >= 0 && remaining < 601) {
                z = true;
            }
            if (z) {
                bootIntroController.captureSnapshot();
            }
        }
    }
}
