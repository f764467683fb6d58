package unnamed;

/**
 * Per-tile state handed to the tile's long-press listener; the tile menu needs none.
 */
public final class LongClickState {
}
