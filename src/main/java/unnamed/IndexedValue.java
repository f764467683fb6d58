package unnamed;

/**
 * A sample value with the index at which it was added.
 */
public final class IndexedValue {
    public final int index;
    public final float value;

    public IndexedValue(int index, float value) {
        this.index = index;
        this.value = value;
    }
}
