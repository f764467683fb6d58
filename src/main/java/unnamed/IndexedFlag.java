/*
 * Immutable pair of an int index and a boolean enabled flag.
 */
package unnamed;

public final class IndexedFlag {
    public final int index;
    public final boolean enabled;

    public IndexedFlag(int _ignored, int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
