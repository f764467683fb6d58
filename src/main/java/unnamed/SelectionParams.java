package unnamed;

/**
 * Track selection settings: allowAdaptive lets tracks that exceed the renderer's reported
 * capabilities be selected.
 */
public final class SelectionParams {
    public final boolean allowAdaptive;

    public SelectionParams(boolean allowAdaptive) {
        this.allowAdaptive = allowAdaptive;
    }
}
