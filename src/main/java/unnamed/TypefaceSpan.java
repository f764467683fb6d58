package unnamed;

/**
 * A cue text span naming a font family and style.
 */
public final class TypefaceSpan {
    public static final String KEY_FAMILY = Integer.toString(0, 36);
    public static final String KEY_STYLE = Integer.toString(1, 36);
    public final String family;
    public final int style;

    public TypefaceSpan(String family, int style) {
        this.family = family;
        this.style = style;
    }
}
