package unnamed;

import com.fenvevio.tvhome.WallpaperActivity;

import java.util.ArrayList;

/**
 * The picker's periodic check (kind 1, every 3 s on its executor): rebuilds the preview of each
 * source whose pictures changed meanwhile, such as photos, links or a video sent from the phone
 * page, or a download of the home screen.
 */
public final class WallpaperTaskRunnable implements Runnable {
    public final WallpaperActivity activity;
    public final byte kind;

    public WallpaperTaskRunnable(WallpaperActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WallpaperActivity activity = this.activity;
        for (String id : new ArrayList<String>(activity.tabs.keySet())) {
            if (!WallpaperTask.previewKey(activity, id).equals(activity.previewKeys.get(id))) {
                new WallpaperTask(activity, id, (byte) 0).run();
            }
        }
    }
}
