package unnamed;

/**
 * Map storage in parallel key and value arrays, indexed alike; valuesArray is created on the first
 * value write. modCount counts changes, and a map that was made read-only refuses writes.
 */
public final class BackingMap {
    public Object[] keysArray;
    public Object[] valuesArray;
    public int modCount;
    public boolean isReadOnly;

    public final void checkMutable() {
        if (this.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }
}
