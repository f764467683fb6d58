package unnamed;

/**
 * Where a picture is drawn on a 400x225 tile, and whether it fills the tile (COVER, cropped) or
 * fits inside it (CONTAIN, letterboxed).
 */
public final class DrawBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final ScaleMode mode;

    public DrawBounds(int left, int top, int right, int bottom, ScaleMode mode) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.mode = mode;
    }
}
