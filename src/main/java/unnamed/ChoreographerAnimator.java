/*
 * Drives a value from 0 to 1 on display frames. start stores the interpolator, callback and end
 * action, scales the duration, reports the value at progress 0 and posts itself to the
 * Choreographer. doFrame then reports each interpolated value and reposts itself until progress
 * reaches 1, after which it runs the end action. running and startTime are shared by start, cancel
 * and doFrame. Choreographer.getInstance needs a thread with a Looper.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.Choreographer;

public final class ChoreographerAnimator implements Choreographer.FrameCallback {
    public boolean running;
    public long startTime;
    public long duration;
    public Callback callback;
    public DeferredAction2 endAction;
    public TimeInterpolator interpolator;
    /**
     * In start, a scale at or below 0 becomes 0.5, and any other scale is clamped to the range 0.5
     * to 1.5.
     */
    public static volatile float durationScale;

    static {
        ChoreographerAnimator.durationScale = 1f;
    }

    public ChoreographerAnimator() {
        super();
        this.startTime = -1;
        this.duration = 1;
        this.interpolator = Easing.DECELERATE;
    }

    // Bit 2 of the mask selects the default interpolator.
    public static void startDefault(ChoreographerAnimator animator, long duration, TimeInterpolator interpolator, Callback callback, int mask) {
        if((mask & 2) != 0) {
            interpolator = Easing.DECELERATE;
        }

        animator.start(duration, interpolator, null, callback);
    }

    public final void start(long duration, TimeInterpolator interpolator, DeferredAction2 endAction, Callback callback) {
        long clampedNanos;
        // getClass() null-checks the interpolator before any state changes.
        interpolator.getClass();
        // Cancelling first removes a frame callback that may still be pending, so a restart never
        // leaves two callbacks posted.
        this.cancel();
        this.interpolator = interpolator;
        this.callback = callback;
        this.endAction = endAction;
        float scale = ChoreographerAnimator.durationScale;
        if(scale <= 0f) {
            scale = 0.5f;
        }
        else {
            scale = MathUtils.coerceIn(ChoreographerAnimator.durationScale, 0.5f, 1.5f);
        }

        // Milliseconds become nanoseconds. For example, 300 at scale 2 clamps to 1.5 and gives
        // 450,000,000. A duration of 0 gives 0, which becomes 1, so the division in doFrame never
        // divides by zero.
        long nanos = ((long)(((float)duration) * scale * 1000000f));
        if(nanos < 1) {
            clampedNanos = 1;
        }
        else {
            clampedNanos = nanos;
        }

        this.duration = clampedNanos;
        // A startTime of -1 makes the first frame's timestamp the start of the clock.
        this.startTime = -1;
        this.running = true;
        callback.onValue(interpolator.getInterpolation(0f));
        Choreographer.getInstance().postFrameCallback(this);
    }

    public final void cancel() {
        if(!this.running) {
            return;
        }

        this.running = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override  // android.view.Choreographer$FrameCallback
    public final void doFrame(long frameTimeNanos) {
        if(!this.running) {
            return;
        }

        long start = this.startTime;
        if(start < 0L) {
            this.startTime = frameTimeNanos;
            start = frameTimeNanos;
        }

        // The first frame always gives 0. With a 300 ms duration, a frame 150 ms later gives 0.5,
        // and later frames clamp to 1.
        float progress = MathUtils.coerceIn(((float)(frameTimeNanos - start)) / this.duration, 0f, 1f);
        Callback callback = this.callback;
        if(callback != null) {
            callback.onValue(this.interpolator.getInterpolation(progress));
        }

        if(progress < 1f) {
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }

        // running is cleared before the end action runs, so the animator reads as idle inside that
        // action.
        this.running = false;
        DeferredAction2 endAction = this.endAction;
        if(endAction != null) {
            endAction.invoke();
        }
    }
}
