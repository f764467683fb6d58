/*
 * Filters lazily: each iterator walks a fresh source iterator and calls predicate only while
 * hasNext looks for the next match. It holds one matching value until next takes it.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The values of source for which predicate gives sendWhen (true keeps matches, false drops them).
 */
public final class FilterSequence implements ItemSequence {
    public final ItemSequence source;
    public final boolean sendWhen;
    public final Function1 predicate;

    public FilterSequence(ItemSequence source, boolean sendWhen, Function1 predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        final Iterator values = this.source.iterator();
        return new Iterator() {
            Object next;
            boolean ready;

            @Override
            public boolean hasNext() {
                // Stops at the first match, so repeated hasNext calls keep the held value and do
                // not call the predicate again.
                while (!this.ready && values.hasNext()) {
                    Object value = values.next();
                    // The predicate must return a Boolean; with sendWhen false, a value is kept
                    // when the predicate gives false.
                    if (((Boolean) FilterSequence.this.predicate.call(value)).booleanValue() == FilterSequence.this.sendWhen) {
                        this.next = value;
                        this.ready = true;
                    }
                }
                return this.ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready makes the following hasNext resume the search from the next
                // source value.
                this.ready = false;
                return this.next;
            }
        };
    }
}
