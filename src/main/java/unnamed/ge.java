package unnamed;

public final class ge implements Comparable {
    public final boolean f;
    public final boolean g;

    public ge(nj format, int support) {
        f = (format.e & 1) != 0;
        g = p5.m(support, false);
    }

    @Override
    public final int compareTo(Object o) {
        ge other = (ge) o;
        // Orders by g first, then by f when g is equal.
        return n9.a.c(this.g, other.g).c(this.f, other.f).e();
    }
}
