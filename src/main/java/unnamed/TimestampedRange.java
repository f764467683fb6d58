/*
 * Holds a timeline together with start and end values; the constructor does not check their order.
 */
package unnamed;

public final class TimestampedRange {
    public final Timeline timeline;
    public final long start;
    public final long end;

    public TimestampedRange(Timeline timeline, long j, long j2) {
        this.timeline = timeline;
        this.start = j;
        this.end = j2;
    }
}
