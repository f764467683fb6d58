package unnamed;

import android.graphics.Color;

/**
 * The glass style of one control-center item, worked out from the wallpaper behind it
 * (DeviceGuard.extractTheme / makeTheme): how bright the backdrop is (alpha), the tint amount,
 * the contrast level, the backdrop's colour mode, the tint colour, whether the ink is dark and the
 * glass light, and the resulting accent (text) colour.
 */
public final class ItemStyle {
    /** Backdrop colour modes: grey, coloured, vivid. */
    public static final int MODE_NEUTRAL = 0;
    public static final int MODE_TINTED = 1;
    public static final int MODE_VIVID = 2;

    public static final ItemStyle DEFAULT = new ItemStyle(0.5f, 0.0f, 0.0f, MODE_NEUTRAL, 0, false, false, false);
    public static final ItemStyle NORMAL = DEFAULT;

    public final float alpha;
    public final float amount;
    public final float level;
    public final int mode;
    public final int color;
    public final boolean dark;
    public final boolean light;
    public final int accentColor;
    public final boolean bright;

    public ItemStyle(float alpha, float amount, float level, int mode, int color, boolean dark, boolean light, boolean bright) {
        this.alpha = alpha;
        this.amount = amount;
        this.level = level;
        this.mode = mode;
        this.color = color;
        this.dark = dark;
        this.light = light;
        this.bright = bright;
        // Dark ink on light backdrops, white ink otherwise.
        this.accentColor = dark ? Color.argb(235, 0, 0, 0) : Color.WHITE;
    }

    /**
     * A copy with some fields replaced. Each set bit of mask keeps the original field, by field
     * order: 0 alpha, 1 amount, 2 level, 3 mode, 4 color, 5 dark, 6 light, 8 bright. Only alpha,
     * amount, level, color and bright can be replaced.
     */
    public static ItemStyle copyWith(ItemStyle style, float alpha, float level, int color, boolean bright, float amount, int mask) {
        return new ItemStyle(
                (mask & 1) != 0 ? style.alpha : alpha,
                (mask & 2) != 0 ? style.amount : amount,
                (mask & 4) != 0 ? style.level : level,
                style.mode,
                (mask & 16) != 0 ? style.color : color,
                style.dark,
                style.light,
                (mask & 256) != 0 ? style.bright : bright);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ItemStyle)) return false;
        ItemStyle that = (ItemStyle) other;
        return Float.compare(alpha, that.alpha) == 0 && Float.compare(amount, that.amount) == 0
                && Float.compare(level, that.level) == 0 && mode == that.mode && color == that.color
                && dark == that.dark && light == that.light && bright == that.bright;
    }

    @Override
    public final int hashCode() {
        int acc = Float.hashCode(alpha);
        acc = acc * 31 + Float.hashCode(amount);
        acc = acc * 31 + Float.hashCode(level);
        acc = acc * 31 + mode;
        acc = acc * 31 + color;
        acc = acc * 31 + Boolean.hashCode(dark);
        acc = acc * 31 + Boolean.hashCode(light);
        acc = acc * 31 + Boolean.hashCode(bright);
        return acc;
    }

    @Override
    public final String toString() {
        return "ItemStyle(alpha=" + alpha + ", amount=" + amount + ", level=" + level + ", mode=" + mode + ", color="
                + Integer.toHexString(color) + ", dark=" + dark + ", light=" + light + ", bright=" + bright + ")";
    }
}
