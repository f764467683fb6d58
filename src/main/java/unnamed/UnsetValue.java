package unnamed;

/**
 * How a media item was requested; INSTANCE is an item requested without a link or query.
 */
public final class UnsetValue {
    public static final UnsetValue INSTANCE = new UnsetValue();
}
