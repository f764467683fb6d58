/*
 * Immutable pair of long start and end values; UNSET uses Long.MIN_VALUE + 1 for both.
 */
package unnamed;

public final class TimeSpan {

    public static final TimeSpan UNSET = new TimeSpan(-9223372036854775807L, -9223372036854775807L);

    public final long start;

    public final long end;

    public TimeSpan(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
