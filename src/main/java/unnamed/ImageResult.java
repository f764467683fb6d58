package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The picture the boot cover zooms out of: a snapshot of the intro's last frame (or the drawn
 * wordmark) and the point the content zooms from, the center of the mark on it.
 */
public final class ImageResult {
    public final float pivotX;
    public final float pivotY;
    public final Bitmap bitmap;

    public ImageResult(float pivotX, float pivotY, Bitmap bitmap) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.bitmap = bitmap;
    }

    /**
     * Finds the mark on a snapshot: the bounds of the pixels that differ clearly from the corner
     * (background) color, sampled every 4 pixels. The result holds a copy, so the caller may
     * recycle the snapshot. Throws when the snapshot shows no mark.
     */
    public static ImageResult decode(Bitmap snapshot) {
        int width = snapshot.getWidth();
        int height = snapshot.getHeight();
        int background = snapshot.getPixel(0, 0);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y += 4) {
            for (int x = 0; x < width; x += 4) {
                int pixel = snapshot.getPixel(x, y);
                int difference = Math.abs(Color.red(pixel) - Color.red(background))
                        + Math.abs(Color.green(pixel) - Color.green(background))
                        + Math.abs(Color.blue(pixel) - Color.blue(background));
                if (difference > 96) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            throw new IllegalStateException("no mark on the snapshot");
        }
        return new ImageResult((left + right) / 2f, (top + bottom) / 2f, snapshot.copy(Bitmap.Config.ARGB_8888, false));
    }
}
