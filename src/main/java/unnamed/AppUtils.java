package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

/**
 * App-wide helpers: logging and bitmap shaping.
 */
public final class AppUtils {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * The dock cut out of a wallpaper without the full glass: the dock bounds (in a width x height
     * screen the bitmap covers centre-cropped), blurred cheaply at a small working size, with a
     * dark wash and rounded corners. tinted (a video frame) washes it more; lowEnd blurs smaller.
     */
    public static Bitmap cropToRect(Bitmap bitmap, int width, int height, Rect bounds, float radius, boolean tinted, boolean lowEnd) {
        return DeviceGuard.renderCard(bitmap, width, height, bounds, radius, 0.15f, tinted ? 0.7f : 0.85f, false, true, 0.0f,
                false, 0.0f, lowEnd ? 64 : 160);
    }

    /**
     * A see-through dock for video wallpapers: a faint dark rounded rectangle the video shows
     * through.
     */
    public static Bitmap createRoundedBitmap(float radius, int width, int height) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        float r = Math.max(0.0f, Math.min(radius, Math.min(w, h) / 2.0f));
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = Math.round(56 * DeviceGuard.coverage(x + 0.5f, y + 0.5f, 0.0f, 0.0f, w, h, r)) << 24;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
