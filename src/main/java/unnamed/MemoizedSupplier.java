/*
 * A Supplier that caches the first result of its delegate and returns that result afterwards. It
 * uses double-checked locking on a volatile flag.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizedSupplier implements Supplier, Serializable {
    public final transient Object lock = new Object();
    public final Supplier delegate;
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizedSupplier(Supplier delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.Supplier
    public final Object get() {
        Object t;
        // value is written before the volatile flag, so a thread that sees initialized as true
        // also sees value. If delegate.get throws, the flag stays false and the next call tries
        // again.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    t = this.delegate.get();
                    this.value = t;
                    initialized = true;
                    return t;
                }
            }
        }
        t = this.value;
        return t;
    }

    // The lock and cached state are transient, so a deserialized copy starts afresh with the same
    // delegate.
    private Object readResolve() {
        return new MemoizedSupplier(this.delegate);
    }

    @Override // java.lang.Object
    public final String toString() {
        Object obj;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Before the first successful get, the text shows the delegate instead of a value.
        if (this.initialized) {
            obj = "<supplier that returned " + String.valueOf(this.value) + ">";
        } else {
            obj = this.delegate;
        }
        return sb.append(obj).append(")").toString();
    }
}
