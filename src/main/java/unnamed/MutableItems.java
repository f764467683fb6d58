package unnamed;

/**
 * Marker for the collections and iterators that follow Kotlin's mutable-collection contract; it
 * declares no members.
 */
public interface MutableItems {
}
