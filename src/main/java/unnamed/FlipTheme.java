package unnamed;

/**
 * A palette of the flip clock: background, tile and digit colors.
 */
public final class FlipTheme {
    public final int nameRes;
    public final int backgroundColor;
    public final int tileColor;
    public final int textColor;

    public FlipTheme(int nameRes, int backgroundColor, int tileColor, int textColor) {
        this.nameRes = nameRes;
        this.backgroundColor = backgroundColor;
        this.tileColor = tileColor;
        this.textColor = textColor;
    }
}
