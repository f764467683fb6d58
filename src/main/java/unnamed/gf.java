package unnamed;

import java.util.Iterator;

public final class gf implements d40 {
    public final byte a;
    public final d40 b;
    public final qk c;

    public gf(d40 source, qk function, byte kind) {
        this.a = kind;
        this.b = source;
        this.c = function;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 maps the source's iterator through c cast to kh. Every other kind iterates with
        // ua0 over this.
        switch (a) {
            case 0:
                return new ff(b.iterator(), (kh) c);
            default:
                return new ua0(this);
        }
    }
}
