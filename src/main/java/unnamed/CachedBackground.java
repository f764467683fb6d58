package unnamed;

import android.graphics.Bitmap;

/**
 * A rendered Settings backdrop kept in the shared cache: its key, the bitmap shown, the bitmap the
 * glass is cut from, whether it is dimmed, and its precomputed blur (extreme glass only).
 */
public final class CachedBackground {
    public final String key;
    public final Bitmap bitmap;
    public final Bitmap placementSource;
    public final boolean dim;
    public final BlurResult backdropBlur;

    public CachedBackground(String key, Bitmap bitmap, Bitmap placementSource, boolean dim, BlurResult backdropBlur) {
        this.key = key;
        this.bitmap = bitmap;
        this.placementSource = placementSource;
        this.dim = dim;
        this.backdropBlur = backdropBlur;
    }
}
