package unnamed;

public final class gd0 {
    // Long.MIN_VALUE + 1 marks an unset value.
    public long a = -9223372036854775807L;
    /**
     * Starts at the same unset marker as a.
     */
    public long b = -9223372036854775807L;
}
