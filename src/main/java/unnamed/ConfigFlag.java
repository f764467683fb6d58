package unnamed;

/**
 * A device flag worked out once, on first use, and then kept (for example the video wallpaper's
 * low-performance mode).
 */
public final class ConfigFlag {
    public final DeferredAction2 compute;
    public volatile Object value;

    public ConfigFlag(DeferredAction2 compute) {
        this.compute = compute;
    }

    /** The flag's value, a Boolean; computed on the first call. */
    public final Object get() {
        Object result = this.value;
        if (result == null) {
            synchronized (this) {
                result = this.value;
                if (result == null) {
                    result = this.compute.invoke();
                    this.value = result;
                }
            }
        }
        return result;
    }
}
