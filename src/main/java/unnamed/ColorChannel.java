/*
 * Extracts one colour channel by shifting and masking.
 */
package unnamed;

import android.graphics.Color;

/**
 * Picks one channel (0..255) of an ARGB color given as a Number.
 */
public final class ColorChannel implements Function1 {
    public static final ColorChannel RED = new ColorChannel(16);
    public static final ColorChannel GREEN = new ColorChannel(8);
    public static final ColorChannel BLUE = new ColorChannel(0);
    public final int shift;

    public ColorChannel(int shift) {
        this.shift = shift;
    }

    @Override
    public Object call(Object color) {
        // For 0xFF336699, RED shifts by 16 to the sign-extended 0xFFFFFF33, and the mask keeps
        // 0x33, which is 51.
        return Integer.valueOf((((Number) color).intValue() >> shift) & 0xFF);
    }
}
