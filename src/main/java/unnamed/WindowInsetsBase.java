package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/**
 * The platform-level part of a WindowInsetsCompat: the platform insets it wraps, the override
 * insets set on it, and what it learned from the root view.
 */
public class WindowInsetsBase {
    public final WindowInsetsCompat host;
    public final WindowInsets platformInsets;
    public Insets[] overrideInsets;
    public Insets rootViewVisibleInsets;
    public Insets consumedInsets;

    public WindowInsetsBase(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    /** Insets by type that replace the platform's; null drops them. */
    public void setOverrideInsets(Insets[] insets) {
        this.overrideInsets = insets;
    }

    /** Keeps how far the window's visible area sits inside the root view's bounds. */
    public void copyRootViewBounds(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        this.rootViewVisibleInsets = new Insets(Math.max(0, visible.left), Math.max(0, visible.top),
                Math.max(0, rootView.getWidth() - visible.right), Math.max(0, rootView.getHeight() - visible.bottom));
    }

    /** Keeps the insets a consumer took from these insets. */
    public void onConsumeInsets(Insets insets) {
        this.consumedInsets = insets;
    }
}
