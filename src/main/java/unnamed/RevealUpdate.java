/*
 * Each call takes the animator's current fraction and writes the highlight's start point, radius
 * and progress into the ControlCenter's shared reveal fields, then asks it to redraw its blurs.
 * All geometry is fixed at construction, so one instance serves a whole animation run.
 */
package unnamed;

/**
 * One frame of the control-center reveal highlight moving to a newly focused view. The first reveal
 * after show() jumps to the target and only fades in; later ones glide from where the last stopped.
 */
public final class RevealUpdate implements Callback {
    public final ControlCenter center;
    public final boolean firstReveal;
    public final float targetX;
    public final float startX;
    public final float targetY;
    public final float startY;
    public final float targetRadius;
    public final float startRadius;
    public final float startProgress;
    public final float targetProgress;

    /**
     * Arguments come target-first for x, y and radius but start-first for progress, so a caller
     * that swaps them reverses the motion.
     */
    public RevealUpdate(ControlCenter center, boolean firstReveal, float targetX, float startX, float targetY, float startY,
            float targetRadius, float startRadius, float startProgress, float targetProgress) {
        this.center = center;
        this.firstReveal = firstReveal;
        this.targetX = targetX;
        this.startX = startX;
        this.targetY = targetY;
        this.startY = startY;
        this.targetRadius = targetRadius;
        this.startRadius = startRadius;
        this.startProgress = startProgress;
        this.targetProgress = targetProgress;
    }

    @Override
    public final Object invoke(Object value) {
        // The value must be a non-null Float; anything else fails the cast or the unboxing.
        float t = (Float) value;
        ControlCenter center = this.center;
        if (firstReveal) {
            center.revealStartX = targetX;
            center.revealStartY = targetY;
            center.revealStartRadius = targetRadius;
        } else {
            center.revealStartX = HomeHelpers.lerp(startX, targetX, t);
            center.revealStartY = HomeHelpers.lerp(startY, targetY, t);
            center.revealStartRadius = HomeHelpers.lerp(startRadius, targetRadius, t);
        }
        // Progress is interpolated in both branches, unlike the position and radius.
        center.revealProgress = HomeHelpers.lerp(startProgress, targetProgress, t);
        // Without this the blurs keep drawing the previous frame's reveal values.
        center.invalidateBlurs();
        return DeviceGuard.UNIT;
    }
}
