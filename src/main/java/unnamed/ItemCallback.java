package unnamed;

/**
 * Callback with a full reset and a per-index update that carries any value.
 */
public interface ItemCallback {
    void reset();

    void update(int i, Object obj);
}
