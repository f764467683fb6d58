package unnamed;

/**
 * Tells whether a value is accepted.
 */
public interface Predicate {
    boolean apply(Object value);
}
