package unnamed;

/**
 * Source of a value, fetched with get.
 */
public interface Supplier {
    Object get();
}
