/*
 * Wraps an Iterator by handing it to EntryValueIterator and adds no behavior.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorAdapter extends EntryValueIterator {
    public IteratorAdapter(Iterator it) {
        super(it);
    }
}
