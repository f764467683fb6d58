package unnamed;

import android.view.View;

/**
 * One item's view in a RecyclerList and the adapter position it is bound to.
 */
public class ViewHolder {
    public final View itemView;
    public RecyclerList owner;
    public int position = -1;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** The position last bound, or -1 while not in a list. */
    public final int getBoundPosition() {
        return this.owner != null ? this.position : -1;
    }
}
