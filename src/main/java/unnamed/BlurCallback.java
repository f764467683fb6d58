package unnamed;

import android.graphics.Bitmap;

import com.fenvevio.tvhome.HomeActivity;

/**
 * The UI-thread end of a video-frame blur job (BlurBitmapTask): hands the job's token back and,
 * while the token is current, the home screen is resumed with the shelf hidden and the same
 * background is still chosen, shows the new dock image and frost and blends the scroll glass
 * with the frame. A failed job (ErrorResult) only hands the token back.
 */
public final class BlurCallback implements Runnable {
    public final HomeActivity activity;
    public final long token;
    public final String backgroundId;
    public final Object result;
    public final boolean fastBlur;
    public final Bitmap source;

    public BlurCallback(HomeActivity activity, long token, String backgroundId, Object result, boolean fastBlur, Bitmap source) {
        this.activity = activity;
        this.token = token;
        this.backgroundId = backgroundId;
        this.result = result;
        this.fastBlur = fastBlur;
        this.source = source;
    }

    @Override
    public void run() {
        HomeActivity activity = this.activity;
        boolean current = activity.lock.isCurrent(this.token);
        activity.lock.release(this.token);
        if (!(this.result instanceof KeyValue) || !current || activity.isDestroyed() || !activity.resumed || activity.shelfVisible) {
            return;
        }
        if (activity.prefs == null || !StringUtils.areEqual(activity.prefs.getBackground(), this.backgroundId)) {
            return;
        }
        KeyValue images = (KeyValue) this.result;
        Bitmap dock = (Bitmap) images.first;
        Bitmap frost = (Bitmap) images.second;
        activity.frost.setImageBitmap(frost);
        if (activity.scrollGlass != null) {
            activity.scrollGlass.blend(frost, this.source);
        }
        activity.dockBitmap = dock;
        activity.setDockBitmap(dock, 700);
    }
}
