package unnamed;

/**
 * Where a captured wallpaper sits over the root view: its offset in root pixels and the bitmap
 * pixels per root pixel.
 */
public final class FocusRegion {
    public final float left;
    public final float top;
    public final float scale;

    public FocusRegion(float left, float top, float scale) {
        this.left = left;
        this.top = top;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FocusRegion)) return false;
        FocusRegion region = (FocusRegion) other;
        return Float.compare(left, region.left) == 0 && Float.compare(top, region.top) == 0 && Float.compare(scale, region.scale) == 0;
    }

    @Override
    public final int hashCode() {
        return (Float.hashCode(left) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(scale);
    }
}
