package unnamed;

/**
 * The holders before and after one item change.
 */
public final class ChangeRecord {
    public final ViewHolder oldItem;
    public final ViewHolder newItem;

    public ChangeRecord(ViewHolder oldItem, ViewHolder newItem) {
        this.oldItem = oldItem;
        this.newItem = newItem;
    }
}
