package unnamed;

/**
 * The item count a RecyclerList works with.
 */
public final class ItemCountSource {
    public final RecyclerList list;

    public ItemCountSource(RecyclerList list) {
        this.list = list;
    }

    public final int count() {
        TileAdapter adapter = this.list.adapter;
        return adapter != null ? adapter.getItemCount() : 0;
    }
}
