package unnamed;

import android.animation.ArgbEvaluator;

/**
 * One frame of a glass tile's crossfade from its old glass style to the new one; the dark flag
 * flips half way.
 */
public final class FocusFadeUpdate implements Callback {
    public static final ArgbEvaluator COLORS = new ArgbEvaluator();
    public final AnimatedDrawable drawable;
    public final ItemStyle from;
    public final ItemStyle to;
    public final byte kind;

    public FocusFadeUpdate(AnimatedDrawable drawable, ItemStyle from, ItemStyle to, byte kind) {
        this.drawable = drawable;
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        float t = (Float) value;
        ItemStyle from = this.from;
        ItemStyle to = this.to;
        // The last frame lands exactly on the new style, so later equality checks hold.
        drawable.normalColors = t >= 1.0f ? to : new ItemStyle(HomeHelpers.lerp(from.alpha, to.alpha, t),
                HomeHelpers.lerp(from.amount, to.amount, t), HomeHelpers.lerp(from.level, to.level, t), to.mode,
                (Integer) COLORS.evaluate(t, from.color, to.color), t < 0.5f ? from.dark : to.dark, to.light, to.bright);
        drawable.invalidateSelf();
        return DeviceGuard.UNIT;
    }
}
