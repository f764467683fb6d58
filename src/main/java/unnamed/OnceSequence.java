/*
 * Lets a sequence be iterated only once: iterator atomically takes the stored sequence and clears
 * it, so any later call reaches throwIllegalState.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements ItemSequence {
    public final AtomicReference source;

    public OnceSequence(MatchSequence sequence) {
        this.source = new AtomicReference(sequence);
    }

    @Override
    public final Iterator iterator() {
        ItemSequence sequence = (ItemSequence) this.source.getAndSet(null);

        if (sequence != null) {
            return sequence.iterator();
        } else {
            TaggedFunctions.throwIllegalState("This sequence can be consumed only once.");
            return null;
        }
    }
}
