package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.fenvevio.tvhome.HomeActivity;

/**
 * The home grid's layout: the first row stays in the dock at the bottom of the screen; any other
 * focused row is pinned where the last row ends when the grid is scrolled to its end.
 */
public final class TileLayoutManager extends ListLayoutManager {
    public final HomeActivity activity;

    public TileLayoutManager(HomeActivity activity, int columns) {
        super(activity, columns);
        this.activity = activity;
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerList list, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int position = LayoutManager.getPosition(child);
        if (position < 0) {
            return false;
        }
        int target = 0;
        if (position >= this.spanCount) {
            // The grid's bottom padding leaves the last row's top at this line when fully scrolled.
            int pinLine = list.getHeight() - list.getPaddingBottom() - child.getHeight();
            target = Math.max(0, Math.min(maxScroll(list), child.getTop() - pinLine));
        }
        return scrollListBy(list, target - list.getScrollY(), immediate);
    }

    /** Down from a row with no tile below goes to the last tile, as in a grid with a short last row. */
    @Override
    public final View onInterceptFocusSearch(RecyclerList list, View focused, int direction) {
        View child = focused;
        while (child != null && child.getParent() != list) {
            child = child.getParent() instanceof View ? (View) child.getParent() : null;
        }
        int position = child != null ? LayoutManager.getPosition(child) : -1;
        int count = list.holders.size();
        if (direction != View.FOCUS_DOWN || position < 0 || position + this.spanCount < count) {
            return null;
        }
        int lastRow = (count - 1) / this.spanCount;
        if (position / this.spanCount >= lastRow) {
            return null;
        }
        return ((ViewHolder) list.holders.get(count - 1)).itemView;
    }
}
