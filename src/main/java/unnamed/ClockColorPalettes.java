/*
 * Holds static colour palettes for four clock styles, with lookups keyed by the style name.
 * "minimal", "lcd" and "flip" each select their own list, and any other string falls back to the
 * default digit palettes. Index lookups go through wrapIndex, so any int, whether negative or past
 * the end, lands on a valid palette. Callers can therefore keep a counter and let it wrap.
 */
package unnamed;

import android.graphics.Color;

import com.fenvevio.tvhome.R;

import java.util.List;

public abstract class ClockColorPalettes {
    /**
     * The lists are built once, in the static initializer. Their order defines what a stored
     * palette index means, so reordering entries changes which palette each saved index refers to.
     */
    public static final List<DigitTheme> defaultPalettes;
    public static final List<FlipTheme> flipPalettes;
    public static final List<MinimalTheme> minimalPalettes;
    public static final List<LcdTheme> lcdPalettes = ArrayUtil.asList(new LcdTheme[]{new LcdTheme(false, R.string.clock_color_classic, Color.rgb(195, 196, 192), Color.rgb(27, 27, 27), Color.rgb(182, 183, 179)), new LcdTheme(false, R.string.clock_color_retro_green, Color.rgb(157, 176, 138), Color.rgb(30, 42, 24), Color.rgb(145, 163, 127)), new LcdTheme(true, R.string.clock_color_night_glow, Color.rgb(5, 8, 12), Color.rgb(56, 215, 255), Color.rgb(14, 24, 32)), new LcdTheme(true, R.string.clock_color_red, -16777216, Color.rgb(255, 59, 48), Color.rgb(28, 8, 8))});

    public static int getPaletteNameRes(int i, String kind) {
        // Switching on hashCode and then checking with equals matches the exact string; a
        // different string with a colliding hash falls through to the default list. A null kind
        // throws NullPointerException from hashCode.
        switch (kind.hashCode()) {
            case 1064537505:
                if (kind.equals("minimal")) {
                    return ((MinimalTheme) minimalPalettes.get(wrapIndex(i, minimalPalettes.size()))).nameRes;
                }
                break;
            case 106957:
                if (kind.equals("lcd")) {
                    return ((LcdTheme) lcdPalettes.get(wrapIndex(i, lcdPalettes.size()))).nameRes;
                }
                break;
            case 3145837:
                if (kind.equals("flip")) {
                    return ((FlipTheme) flipPalettes.get(wrapIndex(i, flipPalettes.size()))).nameRes;
                }
                break;
        }
        // Reached for every kind other than the three named ones, including the empty string and
        // unknown names.
        return ((DigitTheme) defaultPalettes.get(wrapIndex(i, defaultPalettes.size()))).nameRes;
    }

    static {
        defaultPalettes = ArrayUtil.asList(new DigitTheme[]{new DigitTheme(R.string.clock_color_cyber, Color.rgb(255, 46, 150), Color.rgb(30, 220, 255), Color.rgb(170, 120, 255), Color.rgb(255, 176, 64)), new DigitTheme(R.string.clock_color_glacier, Color.rgb(90, 200, 255), Color.rgb(40, 140, 255), Color.rgb(160, 235, 255), Color.rgb(200, 240, 255)), new DigitTheme(R.string.clock_color_sunset, Color.rgb(255, 110, 40), Color.rgb(255, 60, 120), Color.rgb(255, 200, 60), Color.rgb(255, 170, 90)), new DigitTheme(R.string.clock_color_aurora, Color.rgb(60, 255, 160), Color.rgb(40, 210, 220), Color.rgb(190, 110, 255), Color.rgb(140, 255, 200)), new DigitTheme(R.string.clock_color_warm, Color.rgb(255, 214, 160), Color.rgb(255, 214, 160), Color.rgb(255, 180, 110), Color.rgb(255, 196, 130))});
        flipPalettes = ArrayUtil.asList(new FlipTheme[]{new FlipTheme(R.string.clock_color_graphite, -16777216, Color.rgb(30, 30, 32), Color.rgb(236, 236, 236)), new FlipTheme(R.string.clock_color_ivory, Color.rgb(18, 18, 18), Color.rgb(236, 232, 222), Color.rgb(34, 34, 34)), new FlipTheme(R.string.clock_color_midnight, Color.rgb(6, 10, 22), Color.rgb(27, 36, 64), Color.rgb(226, 234, 255)), new FlipTheme(R.string.clock_color_retro, -16777216, Color.rgb(34, 34, 34), Color.rgb(255, 154, 46))});
        minimalPalettes = ArrayUtil.asList(new MinimalTheme[]{new MinimalTheme(R.string.clock_color_night, -16777216, Color.rgb(240, 240, 240)), new MinimalTheme(R.string.clock_color_paper, Color.rgb(244, 244, 242), Color.rgb(20, 20, 20)), new MinimalTheme(R.string.clock_color_amber, -16777216, Color.rgb(255, 179, 71)), new MinimalTheme(R.string.clock_color_mint, Color.rgb(12, 26, 23), Color.rgb(150, 240, 205))});
    }

    /**
     * Returns the size of the same list that getPaletteNameRes indexes for this kind, so a counter
     * can be wrapped consistently before it is stored.
     */
    public static int getPaletteCount(String kind) {
        switch (kind.hashCode()) {
            case 1064537505:
                if (kind.equals("minimal")) {
                    return minimalPalettes.size();
                }
                break;
            case 106957:
                if (kind.equals("lcd")) {
                    return lcdPalettes.size();
                }
                break;
            case 3145837:
                if (kind.equals("flip")) {
                    return flipPalettes.size();
                }
                break;
        }
        return defaultPalettes.size();
    }

    // Index modulo size that stays non-negative for negative indices
    public static int wrapIndex(int idx, int size) {
        // Java's % keeps the sign of the dividend, so size is added once and the result reduced
        // again. idx -1 with size 4 gives (-1 + 4) % 4 = 3, and idx 5 gives (1 + 4) % 4 = 1. A
        // size of 0 throws ArithmeticException.
        return (idx % size + size) % size;
    }
}
