/*
 * Wraps another ItemSequence lazily. Each iterator call takes a fresh iterator from source and
 * applies function only as values are asked for. Nothing is computed before iteration, and every
 * new iteration computes again.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A sequence derived from source through function: kind 1 maps each value, kind 0 keeps each
 * value whose key (the function's result) was not seen before.
 */
public final class MappedSequence implements ItemSequence {
    public final ItemSequence source;
    public final Function1 function;
    public final byte kind;

    public MappedSequence(ItemSequence source, Function1 function, byte kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        final Iterator values = this.source.iterator();
        final Function1 function = this.function;
        // Any kind other than 1 takes the distinct branch below, not only 0.
        if (this.kind == 1) {
            return new Iterator() {
                @Override
                public boolean hasNext() {
                    return values.hasNext();
                }

                @Override
                public Object next() {
                    // There is no end check of its own; past the end, next leaves it to the source
                    // iterator's next.
                    return function.call(values.next());
                }
            };
        }
        return new Iterator() {
            // The seen keys belong to one iterator. A second iteration starts with an empty set,
            // and memory grows with the number of distinct keys.
            final HashSet seen = new HashSet();
            Object next;
            boolean ready;

            @Override
            public boolean hasNext() {
                // Reads ahead until a value with an unseen key turns up and holds it in next. The
                // key goes into seen, not the value, so the first value of each key wins; e.g.
                // keys a, a, b yield the first and third values.
                while (!this.ready && values.hasNext()) {
                    Object value = values.next();
                    if (this.seen.add(function.call(value))) {
                        this.next = value;
                        this.ready = true;
                    }
                }
                return this.ready;
            }

            @Override
            public Object next() {
                // Calling hasNext first lets next work without an earlier hasNext call. Because
                // ready stays true, repeated hasNext calls do not use up values.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                this.ready = false;
                return this.next;
            }
        };
    }
}
