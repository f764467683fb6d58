package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Adds space around a RecyclerList's items and may draw over them.
 */
public abstract class ItemDecoration {
    /** Sets the space around view in outRect; none unless overridden. */
    public void getItemOffsets(Rect outRect, View view, RecyclerList list) {
        outRect.set(0, 0, 0, 0);
    }

    /** Draws after the items; nothing unless overridden. */
    public void onDrawOver(Canvas canvas) {
    }
}
