/*
 * Mutable holder for a decoder's readiness, format, rotation and frame size.
 */
package unnamed;

public final class DecoderState {
    public boolean ready;
    public RecyclerList format;
    public int rotation;
    public int width;
    public int height;
}
