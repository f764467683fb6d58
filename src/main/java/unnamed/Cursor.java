package unnamed;

/**
 * Read position in a token list, advanced by the path-data parser as it consumes tokens.
 */
public final class Cursor {
    public int index;
}
