package unnamed;

/**
 * A value computed by its initializer on first use and kept from then on; safe across threads.
 */
public final class LazyValue {
    private DeferredAction2 initializer;
    private volatile Object value;
    private volatile boolean initialized;

    public LazyValue(DeferredAction2 initializer) {
        this.initializer = initializer;
    }

    public Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    this.value = this.initializer.invoke();
                    this.initialized = true;
                    this.initializer = null;
                }
            }
        }
        return this.value;
    }
}
