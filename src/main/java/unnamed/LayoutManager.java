package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Places a RecyclerList's children and answers questions about their positions.
 */
public abstract class LayoutManager {
    public RecyclerList list;
    // A smooth scroll toward one item that the list's flinger drives, or null.
    public ScrollState scrollState;

    /** Top of the child's cell on screen: its top less its decoration, less the list's scroll. */
    public static int getTopOffset(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int decoration = params instanceof GridLayoutParamsBase ? ((GridLayoutParamsBase) params).decorInsets.top : 0;
        View parent = (View) child.getParent();
        return child.getTop() - decoration - (parent != null ? parent.getScrollY() : 0);
    }

    /** The adapter position of a child, or -1. */
    public static int getPosition(View child) {
        ViewHolder holder = RecyclerList.getChildViewHolder(child);
        return holder != null ? holder.position : -1;
    }

    public final int getChildCount() {
        return this.list != null ? this.list.getChildCount() : 0;
    }

    public final void assertNotInLayoutOrScroll(String message) {
        if (this.list != null && this.list.inLayout) {
            throw new IllegalStateException(message);
        }
    }
}
