package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.PixelCopy;
import android.view.Surface;

/**
 * Receives one copy of the video wallpaper's current frame. A copy that was abandoned (the
 * generation moved on) is dropped; a good one becomes the last frame and goes to the blur
 * listener on the main thread; a failed one is counted and delays the next copy.
 */
public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final long startTime;
    public final Surface surface;
    public final VideoWallpaper wallpaper;
    public final long generation;
    public final Bitmap bitmap;

    public PixelCopyCallback(long startTime, Surface surface, VideoWallpaper wallpaper, long generation, Bitmap bitmap) {
        this.startTime = startTime;
        this.surface = surface;
        this.wallpaper = wallpaper;
        this.generation = generation;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        VideoWallpaper wallpaper = this.wallpaper;
        this.surface.release();
        if (wallpaper.copySurface == this.surface) {
            wallpaper.copySurface = null;
        }
        if (this.generation != wallpaper.copyGeneration) {
            this.bitmap.recycle();
            return;
        }
        wallpaper.copyPending = false;
        if (result != PixelCopy.SUCCESS) {
            this.bitmap.recycle();
            int failures = ++wallpaper.copyFailures;
            wallpaper.nextCopyTime = SystemClock.uptimeMillis() + (failures >= 3 ? 10000L : 1500L);
            return;
        }
        wallpaper.copyFailures = 0;
        wallpaper.lastFrame = this.bitmap;
        Function1 listener = wallpaper.blurListener;
        if (listener != null) {
            Bitmap frame = this.bitmap;
            wallpaper.handler.post(() -> listener.call(frame));
        }
    }
}
