package unnamed;

/**
 * Wraps an OrderedEntry so lists of wrappers sort by the entry's saved order.
 */
public final class WrappedEntry {
    public final OrderedEntry entry;

    public WrappedEntry(OrderedEntry entry) {
        this.entry = entry;
    }
}
