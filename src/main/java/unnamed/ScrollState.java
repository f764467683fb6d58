package unnamed;

import android.graphics.Rect;

/**
 * A smooth scroll toward the item at index, driven by the list's flinger frame by frame. done is
 * true until its first frame has run; active while it runs.
 */
public final class ScrollState {
    public final RecyclerList list;
    public int index;
    public boolean done = true;
    public boolean active = true;

    public ScrollState(RecyclerList list, int index) {
        this.list = list;
        this.index = index;
    }

    public final void stop() {
        this.active = false;
        this.done = false;
        ListLayoutManager manager = this.list.layoutManager;
        if (manager != null && manager.scrollState == this) {
            manager.scrollState = null;
        }
    }

    /** Once the target tile is placed, brings it on screen and stops. */
    public final void notifyScroll(int dx, int dy) {
        this.done = false;
        TileHolder holder = this.list.findHolder(this.index);
        ListLayoutManager manager = this.list.layoutManager;
        if (holder != null && manager != null && holder.itemView.isLaidOut()) {
            manager.requestChildRectangleOnScreen(this.list, holder.itemView, new Rect(), false, true);
            stop();
        }
    }
}
