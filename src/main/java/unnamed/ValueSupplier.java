package unnamed;

/**
 * Hands out the one value it was built with; the player builder keeps its load control and
 * media source factory this way. The kind tells the suppliers apart.
 */
public final class ValueSupplier {
    public final Object value;
    public final byte kind;

    public ValueSupplier(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }

    public final Object get() {
        return this.value;
    }
}
