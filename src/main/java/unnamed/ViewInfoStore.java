package unnamed;

/**
 * Positions recorded for prefetching during a fling (flags: how many are in use).
 * This list keeps every item's view, so nothing is prefetched and the store stays empty.
 */
public final class ViewInfoStore {
    public int[] positions;
    public int flags;
}
