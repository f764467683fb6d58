package unnamed;

/**
 * An entry that carries its position in a saved order.
 */
public final class OrderedEntry {
    public int order;
}
