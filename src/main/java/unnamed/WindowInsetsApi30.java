/*
 * The API 30 and later form of WindowInsetsBase, chosen by WindowInsetsCompat. It keeps the base's
 * stored insets but skips reading the root view's bounds.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsApi30 extends WindowInsetsBase {

    public static final int l;

    static {
        l = 0;
        // Class loading passes WindowInsets.CONSUMED to WindowInsetsCompat.toCompat once. copyRootViewBounds does nothing.
        WindowInsetsCompat.toCompat(WindowInsets.CONSUMED, null);
    }

    public WindowInsetsApi30(WindowInsetsCompat source, WindowInsets windowInsets) {
        super(source, windowInsets);
    }

    @Override
    public final void copyRootViewBounds(View view) {
    }
}
