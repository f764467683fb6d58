package unnamed;

import java.util.Iterator;
import java.util.List;

public final class TypedIterable implements Iterable, MutableItems {
    public final byte kind;
    public final Object source;

    /**
     * kind 0 expects a ListSequence whose items field is a List. Any other kind expects an
     * ItemSequence.
     */
    public TypedIterable(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        byte kind = this.kind;
        Object source = this.source;
        // If source is not of the type the kind expects, iterator() throws ClassCastException.
        switch (kind) {
            case 0:
                return new SequenceIterator(((List) ((ListSequence) source).items).iterator());
            default:
                return new SourceIterator((ItemSequence) source);
        }
    }
}
