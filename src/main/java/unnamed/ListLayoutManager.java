/*
 * Measures and places every holder of a RecyclerList in rows of spanCount equal cells. It records
 * each row's top and the total content height. Scrolling is clamped to that height, and
 * requestChildRectangleOnScreen turns a child rectangle into the smallest scroll. checkForGaps
 * compares the children's positions with the recorded row tops and asks for a new layout when any
 * child has moved.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Lays a RecyclerList's items out as a vertical grid of spanCount equal columns, row after row.
 */
public class ListLayoutManager extends LayoutManager {
    /**
     * Used as a divisor throughout; the constructor does not check it, and 0 would throw
     * ArithmeticException.
     */
    public final int spanCount;
    // Top of each row in list coordinates, from the last layout.
    public int[] rowTops = new int[0];
    /**
     * Bottom of the last row plus the bottom padding; maxScroll measures it against the list
     * height.
     */
    public int contentHeight;

    public ListLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public final void layoutChildren(RecyclerList list) {
        int count = list.holders.size();
        int span = this.spanCount;
        int left = list.getPaddingLeft();
        // Integer division drops the remainder: width 1000, no padding and 3 columns give
        // 333-pixel cells with 1 pixel unused on the right.
        int cellWidth = (list.getWidth() - left - list.getPaddingRight()) / span;
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, and the last row holds
        // one item.
        int rows = (count + span - 1) / span;
        int[] tops = new int[rows];
        int top = list.getPaddingTop();
        Rect offsets = new Rect();
        for (int row = 0; row < rows; row++) {
            tops[row] = top;
            int rowHeight = 0;
            for (int column = 0; column < span && row * span + column < count; column++) {
                View child = ((ViewHolder) list.holders.get(row * span + column)).itemView;
                GridLayoutParams params = (GridLayoutParams) child.getLayoutParams();
                params.spanIndex = column;
                params.spanSize = 1;
                Rect insets = params.decorInsets;
                // decorInsets lives in the params and persists between layouts, so it is reset
                // before summing; otherwise it would grow on each pass.
                insets.set(0, 0, 0, 0);
                for (Object decoration : list.itemDecorations) {
                    ((ItemDecoration) decoration).getItemOffsets(offsets, child, list);
                    insets.left += offsets.left;
                    insets.top += offsets.top;
                    insets.right += offsets.right;
                    insets.bottom += offsets.bottom;
                }
                // Decoration space comes out of the cell, and the result is clamped so that wide
                // decorations give width 0 rather than a negative width.
                int width = Math.max(0, cellWidth - insets.left - insets.right);
                // A positive height is measured exactly. 0 and the negative MATCH_PARENT and
                // WRAP_CONTENT constants are measured unbounded, so the child chooses its own
                // height.
                int heightSpec = params.height > 0 ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
                int childLeft = left + column * cellWidth + insets.left;
                int childTop = top + insets.top;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // The tallest cell, including its vertical decoration, sets the row height, which
                // leaves space below shorter items.
                rowHeight = Math.max(rowHeight, insets.top + child.getMeasuredHeight() + insets.bottom);
            }
            top += rowHeight;
        }
        this.rowTops = tops;
        this.contentHeight = top + list.getPaddingBottom();
    }

    public final int maxScroll(RecyclerList list) {
        // Zero when the content fits, so no scroll is allowed.
        return Math.max(0, this.contentHeight - list.getHeight());
    }

    /** Scrolls by dy within the content and returns the distance scrolled. */
    public final int scrollVerticallyBy(int dy, RecyclerList list) {
        int from = list.getScrollY();
        // Clamps the target to 0..maxScroll: at scrollY 0 with dy -50, nothing moves and 0 is
        // returned.
        int to = Math.max(0, Math.min(maxScroll(list), from + dy));
        if (to != from) {
            list.scrollBy(0, to - from);
        }
        return to - from;
    }

    /** Scrolls by dy, at once (telling the scroll listeners) or smoothly. */
    public final boolean scrollListBy(RecyclerList list, int dy, boolean immediate) {
        if (dy == 0) {
            return false;
        }
        if (immediate) {
            int scrolled = scrollVerticallyBy(dy, list);
            if (scrolled != 0) {
                list.dispatchOnScrolled(0, scrolled);
            }
        } else {
            // The smooth path passes dy unclamped. Either way the method returns true for any
            // nonzero dy, even when the immediate path was already at its limit.
            list.smoothScrollTo(0, dy, null, Integer.MIN_VALUE, false);
        }
        return true;
    }

    /** Scrolls the least distance that brings rect (in child's coordinates) inside the padded list. */
    public boolean requestChildRectangleOnScreen(RecyclerList list, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Moves rect into the list's visible coordinates by adding the child's top and removing
        // the current scroll.
        int top = child.getTop() + rect.top - list.getScrollY();
        int bottom = child.getTop() + rect.bottom - list.getScrollY();
        int visibleTop = list.getPaddingTop();
        int visibleBottom = list.getHeight() - list.getPaddingBottom();
        int dy = 0;
        if (top < visibleTop) {
            dy = top - visibleTop;
        } else if (bottom > visibleBottom) {
            // For a rect taller than the visible area, min keeps its top in view. For example, top
            // 100, bottom 900 and visible 50..600 give dy = min(300, 50) = 50, which puts the top
            // at 50.
            dy = Math.min(bottom - visibleBottom, top - visibleTop);
        }
        return scrollListBy(list, dy, immediate);
    }

    /** A view to move focus to instead of the default search, or null. */
    public View onInterceptFocusSearch(RecyclerList list, View focused, int direction) {
        return null;
    }

    /** Checks that every child sits at its row's top and lays the list out again if one does not. */
    public final boolean checkForGaps() {
        RecyclerList list = this.list;
        if (list == null) {
            return false;
        }
        int[] tops = this.rowTops;
        int count = list.holders.size();
        // A changed row count is a gap at once, before any child is checked. This also ensures
        // tops has an entry for every index the loop reads.
        boolean gap = (count + this.spanCount - 1) / this.spanCount != tops.length;
        for (int i = 0; i < count && !gap; i++) {
            View child = ((ViewHolder) list.holders.get(i)).itemView;
            // Takes each child's cell top with its top decoration removed, the same sum
            // layoutChildren used, and compares it with the recorded row top. The first mismatch
            // ends the loop.
            gap = child.getTop() - ((GridLayoutParams) child.getLayoutParams()).decorInsets.top != tops[i / this.spanCount];
        }
        if (gap) {
            list.requestLayout();
        }
        return gap;
    }
}
