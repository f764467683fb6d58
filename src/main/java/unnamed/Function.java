package unnamed;

/**
 * Maps one value to another; used by the transforming views and comparators.
 */
public interface Function {
    Object apply(Object value);
}
