/*
 * A single-method interface that maps one long time value to another.
 */
package unnamed;

public interface TimeAdjuster {
    long adjustTime(long time);
}
