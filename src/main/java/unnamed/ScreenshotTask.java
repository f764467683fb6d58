package unnamed;

import com.fenvevio.tvhome.WallpaperActivity;

/**
 * Stops the phone-upload server of a closed picker on the picker's executor (DispatchTask); attempt
 * counts the tries, as a running upload keeps the server up.
 */
public final class ScreenshotTask implements Runnable {
    public final WallpaperActivity activity;
    public int attempt;

    public ScreenshotTask(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.executor.execute(new DispatchTask(this.attempt, this));
    }
}
