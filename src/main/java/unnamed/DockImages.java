package unnamed;

import android.graphics.Bitmap;

/**
 * What HomeActivity.renderDock makes of a picture for the dock: the dock bitmap, and for the
 * extreme-glass dock the glass textures (null otherwise). Both are null when rendering failed.
 */
public final class DockImages {
    public final Bitmap bitmap;
    public final GlassSnapshot glass;

    public DockImages(Bitmap bitmap, GlassSnapshot glass) {
        this.bitmap = bitmap;
        this.glass = glass;
    }
}
