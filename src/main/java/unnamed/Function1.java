package unnamed;

/**
 * Maps one value to another.
 */
public interface Function1 {
    Object call(Object value);
}
