package unnamed;

import android.graphics.Bitmap;

/**
 * A blurred copy of a picture: the source, its working-size copy, that copy's unblurred pixels and
 * the blurred bitmap made from them (MathUtils.blurBitmap).
 */
public final class BlurResult {
    public final Bitmap source;
    public final Bitmap scaled;
    public final int[] pixels;
    public final Bitmap blurred;

    public BlurResult(Bitmap source, Bitmap scaled, int[] pixels, Bitmap blurred) {
        this.source = source;
        this.scaled = scaled;
        this.pixels = pixels;
        this.blurred = blurred;
    }
}
