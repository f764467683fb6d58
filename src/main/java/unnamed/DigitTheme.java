package unnamed;

/**
 * A palette of the glowing-digit clock: hours, minutes, seconds and colon colors.
 */
public final class DigitTheme {
    public final int nameRes;
    public final int hoursColor;
    public final int minutesColor;
    public final int secondsColor;
    public final int accentColor;

    public DigitTheme(int nameRes, int hoursColor, int minutesColor, int secondsColor, int accentColor) {
        this.nameRes = nameRes;
        this.hoursColor = hoursColor;
        this.minutesColor = minutesColor;
        this.secondsColor = secondsColor;
        this.accentColor = accentColor;
    }
}
