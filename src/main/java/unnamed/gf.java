package unnamed;

import java.util.Iterator;

public final class gf implements ItemSequence {
    public final byte a;
    public final ItemSequence b;
    public final Function1 c;

    public gf(ItemSequence source, Function1 function, byte kind) {
        this.a = kind;
        this.b = source;
        this.c = function;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 maps the source's iterator through c cast to DispatchFunction. Every other kind maps
        // each value through c, as MappedSequence kind 1 does.
        switch (a) {
            case 0:
                return new ff(b.iterator(), (DispatchFunction) c);
            default:
                return new MappedSequence(b, c, (byte) 1).iterator();
        }
    }
}
