package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/**
 * Platform WindowInsets with a part chosen by platform level: WindowInsetsApi30 from API 30, else
 * InsetsConsumingWindowInsets.
 */
public final class WindowInsetsCompat {
    public final WindowInsetsBase impl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.impl = Build.VERSION.SDK_INT >= 30 ? new WindowInsetsApi30(this, insets) : new InsetsConsumingWindowInsets(this, insets);
    }

    /** Wraps insets; with an attached view, the root view's bounds are copied in too. */
    public static WindowInsetsCompat toCompat(WindowInsets insets, View view) {
        WindowInsetsCompat compat = new WindowInsetsCompat(Objects.requireNonNull(insets));
        if (view != null && view.isAttachedToWindow()) {
            compat.impl.copyRootViewBounds(view.getRootView());
        }
        return compat;
    }
}
