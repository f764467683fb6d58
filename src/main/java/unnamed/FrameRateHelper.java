package unnamed;

import android.view.View;

/**
 * Reports a fling's speed to the platform (API 35), which picks the frame rate from it.
 */
public final class FrameRateHelper {
    public static void onFling(View view, float velocity) {
        view.setFrameContentVelocity(velocity);
    }
}
