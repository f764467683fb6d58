/*
 * An immutable video size whose equality covers width, height and pixel ratio together; UNSET is
 * the 0 x 0 size with a ratio of 1.
 */
package unnamed;

/**
 * A video size: width and height in pixels and the pixel aspect ratio. UNSET is 0 x 0.
 */
public final class ProgressEvent {
    public static final ProgressEvent UNSET = new ProgressEvent(0, 0, 1.0f);

    public final int width;
    public final int height;
    public final float pixelRatio;

    public ProgressEvent(int width, int height, float pixelRatio) {
        this.width = width;
        this.height = height;
        this.pixelRatio = pixelRatio;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProgressEvent)) {
            return false;
        }
        ProgressEvent other = (ProgressEvent) obj;
        // The ratio is compared with ==, so only exactly equal floats match.
        return width == other.width && height == other.height && pixelRatio == other.pixelRatio;
    }

    @Override
    public int hashCode() {
        // Starts from 217 (7 * 31) and folds in each field by 31. The ratio enters by its raw bit
        // pattern.
        return ((217 + width) * 31 + height) * 31 + Float.floatToRawIntBits(pixelRatio);
    }
}
