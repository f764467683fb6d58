package unnamed;

/**
 * One frame of a glass tile's focus glow fading in (focused) or out, from the glow it had when the
 * focus changed.
 */
public final class GlowProgressUpdate implements Callback {
    public final AnimatedDrawable drawable;
    public final float from;
    public final boolean focused;
    public final byte kind;

    public GlowProgressUpdate(AnimatedDrawable drawable, float from, boolean focused, byte kind) {
        this.drawable = drawable;
        this.from = from;
        this.focused = focused;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        drawable.pressProgress = HomeHelpers.lerp(from, focused ? 1.0f : 0.0f, (Float) value);
        drawable.invalidateSelf();
        return DeviceGuard.UNIT;
    }
}
