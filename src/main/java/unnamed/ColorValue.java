package unnamed;

/**
 * One text colour of a settings row, shared by its focus, theme and colour callbacks.
 */
public final class ColorValue {
    public int value;
}
