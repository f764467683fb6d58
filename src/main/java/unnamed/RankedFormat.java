package unnamed;

/**
 * A format with its rank among the others offered; a higher rank is preferred.
 */
public final class RankedFormat {
    public final Format format;
    public final int rank;

    public RankedFormat(Format format, int rank) {
        this.format = format;
        this.rank = rank;
    }
}
