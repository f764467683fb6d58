/*
 * A node linked both ways, whose previous and next links are set only through onChanged with keys
 * 7 and 8. stopChain and releaseChain recurse forward until a node has no next, and rewindChain
 * recurses backward until one has no previous, so each walk ends at the tail or head.
 */
package unnamed;

public final class ChainNode implements ChangeListener {
    public ChainNode previous;
    public ChainNode next;

    public final void stopChain() {
        ChainNode next = this.next;
        if (next != null) {
            next.stopChain();
        }
    }

    @Override
    public final void onChanged(int key, Object param) {
        switch (key) {
            case 7:
                // For keys 7 and 8, a non-null param that is not a ChainNode throws
                // ClassCastException.
                this.previous = (ChainNode) param;
                return;
            case 8:
                this.next = (ChainNode) param;
                return;
            case 9:
            default:
                return;
            case 10000:
                // Only null is accepted for this key.
                if (param != null) {
                    throw new ClassCastException();
                }
                return;
        }
    }

    public final void releaseChain() {
        ChainNode next = this.next;
        if (next != null) {
            next.releaseChain();
        }
    }

    public final void rewindChain() {
        ChainNode previous = this.previous;
        if (previous != null) {
            previous.rewindChain();
        }
    }
}
