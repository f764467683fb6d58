package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.fenvevio.tvhome.HomeActivity;

/**
 * Spaces the home tiles gap apart: columns share the gaps so every tile has the same width, and
 * each row after the first starts gap below the one before.
 */
public final class TileSpacing extends ItemDecoration {
    public final HomeActivity activity;
    public final int gap;

    public TileSpacing(HomeActivity activity, int gap) {
        this.activity = activity;
        this.gap = gap;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerList list) {
        int position = LayoutManager.getPosition(view);
        int columns = Math.max(1, this.activity.columns);
        int column = position < 0 ? 0 : position % columns;
        int gap = this.gap;
        outRect.set(column * gap / columns, position >= columns ? gap : 0, gap - (column + 1) * gap / columns, 0);
    }
}
