package unnamed;

/**
 * Int keys in ascending order, each with the value at the same index.
 */
public final class SortedKeyTable {
    public int[] keys = new int[0];
    public Object[] values = new Object[0];
}
