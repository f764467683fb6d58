/*
 * A mutable integer rectangle; width is right minus left and height bottom minus top, negative if
 * the edges are swapped.
 */
package unnamed;

public final class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Bounds() {
    }

    public final int getWidth() {
        return this.right - this.left;
    }

    public final int getHeight() {
        return this.bottom - this.top;
    }
}
