package unnamed;

/**
 * Base of the multimaps: keeps the key-to-collection map view once a subclass has built it.
 */
public abstract class AbstractMultimap {
    public transient ObjectMap asMapView;

    public AbstractMultimap(int i) {
    }

    /** Map view from each key to the live collection of its values. */
    public abstract ObjectMap asMap();
}
