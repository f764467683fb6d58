package unnamed;

import android.util.Log;

import com.fenvevio.tvhome.WallpaperActivity;

/**
 * The answer of a server stop (DispatchTask), on the main thread. While uploads still run and no
 * other picker has taken the server over, the stop is tried again a second later; otherwise the
 * closed picker's executor ends.
 */
public final class ReleaseCallback implements Runnable {
    public final boolean released;
    public final int attempt;
    public final ScreenshotTask task;

    public ReleaseCallback(boolean released, int attempt, ScreenshotTask task) {
        this.released = released;
        this.attempt = attempt;
        this.task = task;
    }

    @Override
    public final void run() {
        if (!this.released && WallpaperActivity.openCount == 0) {
            this.task.attempt = this.attempt + 1;
            WallpaperActivity.mainHandler.postDelayed(this.task, 1000L);
            return;
        }
        Log.i("WallpaperActivity", this.released ? "upload server stopped" : "upload server kept for the open picker");
        this.task.activity.executor.shutdown();
    }
}
