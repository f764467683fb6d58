/*
 * Quintic ease-out (x−1)^5 + 1: 0 maps to 0, 1 maps to 1, and 0.5 gives 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float x) {
        float f = x - 1.0f;
        return (f * f * f * f * f) + 1.0f;
    }
}
