/*
 * Window-insets variant whose onConsumeInsets ignores the insets it is given; the constructor
 * passes both arguments straight to WindowInsetsBase.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsConsumingWindowInsets extends WindowInsetsBase {
    public InsetsConsumingWindowInsets(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override // unnamed.WindowInsetsBase
    public void onConsumeInsets(Insets insets) {
    }
}
