package unnamed;

import android.graphics.Bitmap;

/**
 * Off the UI thread, turns the capture of the wallpaper behind the control center into its glass
 * backdrop: plain glass gets it blurred, extreme glass (wallpaperActive) refracts it sharp. The
 * result goes back to the UI thread as a BitmapApplyTask.
 */
public final class BlurTask implements Runnable {
    public final int width;
    public final int height;
    public final Bitmap bitmap;
    public final boolean wallpaperActive;
    public final ControlCenter center;
    public final int generation;
    public final int left;
    public final int top;
    public final float scale;

    public BlurTask(int width, int height, Bitmap bitmap, boolean wallpaperActive, ControlCenter center, int generation, int left, int top, float scale) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.wallpaperActive = wallpaperActive;
        this.center = center;
        this.generation = generation;
        this.left = left;
        this.top = top;
        this.scale = scale;
    }

    @Override
    public final void run() {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap result = bitmap;
        if (!wallpaperActive) {
            // A 24 dp radius on screen, in capture pixels.
            int radius = Math.max(1, Math.round(HomeHelpers.dpToPx(center.context, 24) * scale));
            DeviceGuard.blurPixels(pixels, width, height, radius);
            result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            bitmap.recycle();
        }
        result.prepareToDraw();
        center.rootLayout.post(new BitmapApplyTask(center, generation, result, pixels, left, top, scale, wallpaperActive));
    }
}
