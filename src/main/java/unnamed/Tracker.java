package unnamed;

/**
 * How a decoder was judged for reuse when the input format changed.
 */
public final class Tracker {
}
