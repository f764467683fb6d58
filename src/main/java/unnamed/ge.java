package unnamed;

public final class ge implements Comparable {
    public final boolean f;
    public final boolean g;

    public ge(Format format, int support) {
        f = (format.selectionFlags & 1) != 0;
        g = BaseRenderer.isSupportedFormat(support, false);
    }

    @Override
    public final int compareTo(Object o) {
        ge other = (ge) o;
        // Orders by g first, then by f when g is equal.
        return CompareChain.START.compareFalseFirst(this.g, other.g).compareFalseFirst(this.f, other.f).result();
    }
}
