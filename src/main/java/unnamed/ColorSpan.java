package unnamed;

/**
 * A cue text span with a color, a style and the position it is drawn at.
 */
public final class ColorSpan {
    public static final String KEY_COLOR = Integer.toString(0, 36);
    public static final String KEY_STYLE = Integer.toString(1, 36);
    public static final String KEY_POSITION = Integer.toString(2, 36);
    public final int color;
    public final int style;
    public final int position;

    public ColorSpan(int color, int style, int position) {
        this.color = color;
        this.style = style;
        this.position = position;
    }
}
