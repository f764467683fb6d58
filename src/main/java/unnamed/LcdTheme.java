package unnamed;

/**
 * A palette of the LCD clock: background, lit and unlit segment colors; glow lights the lit
 * segments and the date.
 */
public final class LcdTheme {
    public final boolean glow;
    public final int nameRes;
    public final int backgroundColor;
    public final int onColor;
    public final int offColor;

    public LcdTheme(boolean glow, int nameRes, int backgroundColor, int onColor, int offColor) {
        this.glow = glow;
        this.nameRes = nameRes;
        this.backgroundColor = backgroundColor;
        this.onColor = onColor;
        this.offColor = offColor;
    }
}
