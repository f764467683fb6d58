/*
 * Animation-step callback. It interpolates from fromValue toward 1 when animated is true, or
 * toward 0 when it is false, using the fraction passed to invoke. mode selects the target: the
 * press progress of an AnimatedDrawable for 0, the progress of a GlassDrawable2 for 1, and the
 * progress of a ToggleSwitch otherwise. Each branch then redraws its target and returns
 * DeviceGuard.unitInstance.
 */
package unnamed;

public final class ValueUpdateAction implements Callback {
    public final byte mode;
    public final Object target;
    public final float fromValue;
    public final boolean animated;

    public ValueUpdateAction(Object target, float fromValue, boolean animated, byte mode) {
        this.mode = mode;
        this.target = target;
        this.fromValue = fromValue;
        this.animated = animated;
    }

    /**
     * The fraction must be a Float, and the target must be the type its mode expects; otherwise
     * the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object fraction) {
        byte mode = this.mode;
        float from = this.fromValue;
        boolean animated = this.animated;
        Object target = this.target;
        switch (mode) {
            case 0:
                AnimatedDrawable glowBorderDrawable = (AnimatedDrawable) target;
                float to = 0.0f;
                if (animated) {
                    to = 1.0f;
                }
                glowBorderDrawable.pressProgress = HomeHelpers.lerp(from, to, (Float) fraction);
                glowBorderDrawable.invalidateSelf();
                return DeviceGuard.unitInstance;
            case 1:
                GlassDrawable2 glassDrawable2 = (GlassDrawable2) target;
                float to2 = 0.0f;
                if (animated) {
                    to2 = 1.0f;
                }
                glassDrawable2.progress = HomeHelpers.lerp(from, to2, (Float) fraction);
                glassDrawable2.invalidateSelf();
                // Only this branch also calls onFinished, and it does so on every step, not only
                // on the last.
                glassDrawable2.onFinished.invoke();
                return DeviceGuard.unitInstance;
            default:
                ToggleSwitch toggleSwitch = (ToggleSwitch) target;
                float to3 = 0.0f;
                if (animated) {
                    to3 = 1.0f;
                }
                toggleSwitch.progress = HomeHelpers.lerp(from, to3, (Float) fraction);
                toggleSwitch.invalidate();
                return DeviceGuard.unitInstance;
        }
    }
}
