package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class gg0 extends fg0 {

    public static final int l;

    static {
        l = 0;
        // Class loading passes WindowInsets.CONSUMED to ig0.a once. d does nothing.
        ig0.a(WindowInsets.CONSUMED, null);
    }

    public gg0(ig0 source, WindowInsets windowInsets) {
        super(source, windowInsets);
    }

    @Override
    public final void d(View view) {
    }
}
