package unnamed;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * One cached glowing clock glyph: its outline in text coordinates, the blurred glow bitmap, the
 * bounds the bitmap is stretched into and the horizontal advance.
 */
public final class GlyphBitmap {
    public final Path path;
    public final Bitmap bitmap;
    public final RectF bounds;
    public final float advance;

    public GlyphBitmap(Path path, Bitmap bitmap, RectF bounds, float advance) {
        this.path = path;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.advance = advance;
    }
}
