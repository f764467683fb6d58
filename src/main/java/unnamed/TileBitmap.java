package unnamed;

import android.graphics.Bitmap;

/**
 * One drawn 400x225 home tile as the LauncherModel caches it.
 */
public final class TileBitmap {
    public final Bitmap _bitmap;

    public TileBitmap(Bitmap bitmap) {
        this._bitmap = bitmap;
    }
}
