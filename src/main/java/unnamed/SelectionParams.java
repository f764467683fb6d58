package unnamed;

/**
 * Track selection settings: allowAdaptive lets tracks that exceed the renderer's reported
 * capabilities be selected.
 */
public final class SelectionParams {
    public final boolean allowAdaptive;
    /** The viewport video is fitted to; Integer.MAX_VALUE sides mean no pixel cap. */
    public int viewportWidth = Integer.MAX_VALUE;
    public int viewportHeight = Integer.MAX_VALUE;
    public boolean viewportOrientationMayChange = true;

    public SelectionParams(boolean allowAdaptive) {
        this.allowAdaptive = allowAdaptive;
    }
}
