/*
 * Grid layout parameters that add a span index and a span size. Only the width and height
 * constructor sets them, to -1 and 0; the other constructors leave both at Java's default of 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 网格布局参数类
 */
public final class GridLayoutParams extends GridLayoutParamsBase {
    public int spanIndex;
    public int spanSize;


    public GridLayoutParams(int width, int height) {
        super(width, height);
        spanIndex = -1;
        spanSize = 0;
    }

    public GridLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public GridLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public GridLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
