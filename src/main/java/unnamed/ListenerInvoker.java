package unnamed;

import android.util.SparseBooleanArray;

/**
 * Tells a listener that a run of events ended, with the flags of the events it received.
 */
public interface ListenerInvoker {
    void invoke(Object listener, SparseBooleanArray flags);
}
