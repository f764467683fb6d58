package unnamed;

/**
 * Gives the type constant that identifies an entry.
 */
public interface TypeProvider {
    int getType();
}
