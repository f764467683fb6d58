package unnamed;

/**
 * What is known of one H.264 slice header: whether it has been read whole and its slice type.
 */
public final class SliceHeader {
    public boolean complete;
    public boolean hasSliceType;
    public int sliceType;
}
