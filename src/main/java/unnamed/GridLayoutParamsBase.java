/*
 * Margin layout params that add a holder reference and a decoration inset rect, with a constructor
 * for each way the superclass can be built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Layout params of a RecyclerList child: its holder and the space its decorations add.
 */
public class GridLayoutParamsBase extends ViewGroup.MarginLayoutParams {
    public ViewHolder holder;
    /**
     * Final, so it is updated in place and never replaced; it starts with all four sides zero.
     */
    public final Rect decorInsets = new Rect();

    public GridLayoutParamsBase(int width, int height) {
        super(width, height);
    }

    public GridLayoutParamsBase(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * Copies only width and height from the source, so margins start at zero.
     */
    public GridLayoutParamsBase(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * Also copies the source's margins.
     */
    public GridLayoutParamsBase(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
