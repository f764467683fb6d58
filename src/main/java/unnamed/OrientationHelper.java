package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures a vertical list's children along its scroll axis: where each child's cell starts and
 * ends (decorations included) and the space between the list's top and bottom padding.
 */
public final class OrientationHelper {
    public final LayoutManager layoutManager;

    public OrientationHelper(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    private static android.graphics.Rect insets(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        return params instanceof GridLayoutParamsBase ? ((GridLayoutParamsBase) params).decorInsets : null;
    }

    public int getDecoratedStart(View child) {
        android.graphics.Rect insets = insets(child);
        return child.getTop() - (insets != null ? insets.top : 0);
    }

    public int getDecoratedEnd(View child) {
        android.graphics.Rect insets = insets(child);
        return child.getBottom() + (insets != null ? insets.bottom : 0);
    }

    public int getStartAfterPadding() {
        RecyclerList list = layoutManager.list;
        return list != null ? list.getPaddingTop() : 0;
    }

    public int getTotalSpace() {
        RecyclerList list = layoutManager.list;
        return list != null ? list.getHeight() - list.getPaddingTop() - list.getPaddingBottom() : 0;
    }
}
