package unnamed;

import java.util.Iterator;

public final class DistinctOrMappedSequence implements ItemSequence {
    public final byte kind;
    public final ItemSequence source;
    public final Function1 function;

    public DistinctOrMappedSequence(ItemSequence source, Function1 function, byte kind) {
        this.kind = kind;
        this.source = source;
        this.function = function;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 yields each of the source's values once; DistinctIterator takes the function but
        // does not call it. Every other kind maps each value through function, as MappedSequence
        // kind 1 does.
        switch (kind) {
            case 0:
                return new DistinctIterator(source.iterator(), (DispatchFunction) function);
            default:
                return new MappedSequence(source, function, (byte) 1).iterator();
        }
    }
}
