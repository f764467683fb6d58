package unnamed;

/**
 * The entries of an ImmutableEntrySet read as a list, in the order of its entry array.
 */
public final class EntryList extends ImmutableList {
    public final ImmutableEntrySet entrySet;

    public EntryList(ImmutableEntrySet entrySet) {
        this.entrySet = entrySet;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.entrySet.size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.entrySet.size);
        }
        return this.entrySet.entries[index];
    }

    @Override
    public int size() {
        return this.entrySet.size;
    }

    @Override
    public boolean isPartialView() {
        return this.entrySet.isPartialView();
    }
}
