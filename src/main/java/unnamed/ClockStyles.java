package unnamed;

import com.fenvevio.tvhome.R;

/**
 * Display names of the screensaver clock styles (TvHomePrefs.clockSaverStyles).
 */
public final class ClockStyles {

    /** An unknown style counts as "neon", as TvHomePrefs.getClockSaverStyle reads it. */
    public static int nameRes(String style) {
        switch (style) {
            case "flip":
                return R.string.clock_style_flip;
            case "lcd":
                return R.string.clock_style_lcd;
            case "minimal":
                return R.string.clock_style_minimal;
            default:
                return R.string.clock_style_neon;
        }
    }
}
