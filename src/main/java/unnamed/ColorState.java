package unnamed;

/**
 * A settings row's focus flag, shared by its focus, theme and colour callbacks.
 */
public final class ColorState {
    public boolean value;
}
