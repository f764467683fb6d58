/*
 * Static pass-throughs that take a VelocityTracker as the first argument and return exactly what
 * its per-axis velocity and axis-support methods return.
 */
package unnamed;

import android.view.VelocityTracker;

public abstract class VelocityTrackerUtil {
    public static float getAxisVelocity(VelocityTracker v, int axis) {
        return v.getAxisVelocity(axis);
    }

    public static float getPointerAxisVelocity(VelocityTracker v, int axis, int pointerId) {
        return v.getAxisVelocity(axis, pointerId);
    }

    public static boolean isAxisSupported(VelocityTracker v, int axis) {
        return v.isAxisSupported(axis);
    }
}
