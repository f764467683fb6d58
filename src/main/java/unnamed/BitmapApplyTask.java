/*
 * Installs a finished background-wallpaper capture into the shared ControlCenter, or discards it.
 * It first clears the in-progress flag. It drops the result if capture is disabled or if a newer
 * generation was requested, restarting a capture in the latter case when the view is visible.
 * Otherwise it publishes the bitmap, pixels, a clamped shader, offsets and scale, and then
 * invalidates and recomputes the blurs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;

public final class BitmapApplyTask implements Runnable {
    public final ControlCenter control;
    public final int token;
    public final Bitmap bitmap;
    public final int[] pixels;
    public final int offsetX;
    public final int offsetY;
    public final float scale;
    public final boolean blur;

    public BitmapApplyTask(ControlCenter control, int token, Bitmap bitmap, int[] pixels, int offsetX, int offsetY, float scale, boolean blur) {
        this.control = control;
        this.token = token;
        this.bitmap = bitmap;
        this.pixels = pixels;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.blur = blur;
    }

    @Override
    public final void run() {
        ControlCenter control = this.control;
        // Cleared before any early return, so the flag is reset whatever becomes of this result.
        control.blurInProgress = false;
        if (control.captureDisabled) {
            return;
        }
        if (this.token != control.generation) {
            // A newer capture was requested meanwhile
            if (control.visible) {
                // A new capture is started only when visible; otherwise the stale result is just
                // dropped.
                control.startBackgroundCapture();
            }
            return;
        }

        Bitmap bitmap = this.bitmap;
        control.wallpaperBitmap = bitmap;
        control.wallpaperPixels = this.pixels;
        // CLAMP on both axes repeats the edge pixels outside the bitmap instead of tiling it.
        control.wallpaperShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float currentOffsetX = this.offsetX;
        control.wallpaperOffsetX = currentOffsetX;
        float currentOffsetY = this.offsetY;
        control.wallpaperOffsetY = currentOffsetY;
        float currentScale = this.scale;
        control.blurScale = currentScale;
        control.blurReady = false;
        // A renderer focused on the offsets and scale is built only when blur was requested;
        // otherwise any previous renderer is cleared to null.
        control.wallpaperRenderer = this.blur ? new TintedBitmapRenderer(control.rootLayout, bitmap,
                new FocusRegion(currentOffsetX, currentOffsetY, currentScale)) : null;
        control.needsRedraw = false;
        // Runs after every wallpaper field is set, so the blur pass sees the new bitmap, offsets
        // and scale together.
        control.invalidateBlurs();
        control.computeBlurs();
    }
}
