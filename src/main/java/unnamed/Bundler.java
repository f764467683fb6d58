package unnamed;

/**
 * The descriptive metadata of a media item; EMPTY is an item described by nothing.
 */
public final class Bundler {
    public static final Bundler EMPTY = new Bundler();
}
