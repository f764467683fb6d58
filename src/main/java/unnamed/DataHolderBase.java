package unnamed;

/**
 * Base of the data holders; it declares no members.
 */
public abstract class DataHolderBase {
}
