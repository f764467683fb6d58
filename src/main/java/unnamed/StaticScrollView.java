package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ScrollView;

/**
 * ScrollView that does not scroll by itself when a child takes focus; its owner scrolls it (the
 * update screen keeps the focused card inside a margin, Settings keeps its own list position).
 */
public final class StaticScrollView extends ScrollView {
    public final byte kind;

    public StaticScrollView(Context context, byte kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
