package unnamed;

import android.graphics.Rect;

/**
 * One glass card to render: its bounds in the glass root, its corner radius and its drawable.
 */
public final class FileZipEntry {
    public final Rect bounds;
    public final float cornerRadius;
    public final GlassDrawable2 drawable;

    public FileZipEntry(Rect bounds, float cornerRadius, GlassDrawable2 drawable) {
        this.bounds = bounds;
        this.cornerRadius = cornerRadius;
        this.drawable = drawable;
    }
}
