package unnamed;

/**
 * Told when a RecyclerList scrolls.
 */
public abstract class OnScrollListener {
    public abstract void onScrolled(RecyclerList list, int dy);

    /** A scroll frame with both axes; the list scrolls only vertically. */
    public void onScrolled(RecyclerList list, int dx, int dy) {
        onScrolled(list, dy);
    }
}
