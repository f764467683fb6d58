package unnamed;

/**
 * The extra display preferences a DisplayConfig carries; only the default set exists.
 */
public final class DisplayMetadata {
    public static final DisplayMetadata DEFAULT = new DisplayMetadata();
}
