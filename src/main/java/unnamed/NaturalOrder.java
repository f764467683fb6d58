package unnamed;

/**
 * Orders Comparable values by their natural order; asNullSafe gives the reverse.
 */
public final class NaturalOrder extends NullSafeComparator {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public int compare(Object left, Object right) {
        return ((Comparable) left).compareTo(right);
    }
}
