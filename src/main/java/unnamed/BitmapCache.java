package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * An LRU cache of bitmaps sized by their bytes. Kind 0 holds TileBitmaps (the home tiles), kind 1
 * plain Bitmaps (shelf covers).
 */
public final class BitmapCache extends LruCache {
    public final byte kind;

    public BitmapCache(int maxBytes, byte kind) {
        super(maxBytes);
        this.kind = kind;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = this.kind == 0 ? ((TileBitmap) value)._bitmap : (Bitmap) value;
        return bitmap.getByteCount();
    }
}
