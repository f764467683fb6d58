package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * kind 2 is an Iterator seen as a sequence (OnceSequence keeps it to one pass). kind 0 is the
 * matches of a pattern: source is the first RegexMatch (or null), each next one follows from it.
 */
public final class MatchSequence implements ItemSequence {
    public final Object source;
    public final byte kind;

    public MatchSequence(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        if (this.kind == 2) {
            return (Iterator) this.source;
        }
        final RegexMatch first = (RegexMatch) this.source;
        return new Iterator() {
            RegexMatch next = first;

            @Override
            public boolean hasNext() {
                return this.next != null;
            }

            @Override
            public Object next() {
                RegexMatch match = this.next;
                if (match == null) {
                    throw new NoSuchElementException();
                }
                this.next = match.next();
                return match;
            }
        };
    }
}
