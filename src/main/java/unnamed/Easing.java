package unnamed;

import android.view.animation.PathInterpolator;

/**
 * The motion curves of focus, panel and list animations (Material easing curves).
 */
public final class Easing {
    /** Standard: quick start, gentle settle. */
    public static final PathInterpolator STANDARD = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
    /** Emphasized: a stronger, longer settle for focus gains. */
    public static final PathInterpolator EMPHASIZED = new PathInterpolator(0.05f, 0.7f, 0.1f, 1.0f);
    /** Decelerate: starts at full speed and slows to rest. */
    public static final PathInterpolator DECELERATE = new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f);
    public static final PathInterpolator EASE_OUT = new PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f);
    /** Entering (emphasized decelerate) and exiting (emphasized accelerate). */
    public static final PathInterpolator ENTER = new PathInterpolator(0.05f, 0.7f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT = new PathInterpolator(0.3f, 0.0f, 0.8f, 0.15f);
    public static final PathInterpolator DEFAULT = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
}
