package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * When the settings scroll view changes height (a dialog's keyboard, a font change), scrolls just
 * enough to keep the focused row inside it.
 */
public final class ScrollLayoutListener implements View.OnLayoutChangeListener {

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        int height = bottom - top;
        if (height == oldBottom - oldTop || height <= 0) {
            return;
        }
        View focused = view.findFocus();
        if (focused == null || focused == view) {
            return;
        }
        Rect rect = new Rect(0, 0, focused.getWidth(), focused.getHeight());
        ((ViewGroup) view).offsetDescendantRectToMyCoords(focused, rect);
        int scrollY = view.getScrollY();
        if (rect.bottom > scrollY + height) {
            view.scrollTo(0, rect.bottom - height);
        } else if (rect.top < scrollY) {
            view.scrollTo(0, rect.top);
        }
    }
}
