package unnamed;

/**
 * A palette of the minimal clock: background and text colors.
 */
public final class MinimalTheme {
    public final int nameRes;
    public final int backgroundColor;
    public final int textColor;

    public MinimalTheme(int nameRes, int backgroundColor, int textColor) {
        this.nameRes = nameRes;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
