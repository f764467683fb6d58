/*
 * A closed range of longs from firstElement to end, stepping by 1. It iterates through a
 * LongIterator over those two bounds and prints as "first..last". Any range with first > last
 * counts as empty. All empty ranges are equal to one another and share one hash code, so equals
 * and hashCode stay consistent.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable, MutableItems {
    public final boolean start;
    private final long firstElement;
    public final long end;

    static {
        new LongRange(1L, 0L);
    }

    public LongRange(long first, long last) {
        // Only the lowest bit of first is kept in start; the full value is kept in firstElement.
        this.start = ((int) first & 1) != 0;
        this.firstElement = first;
        // Align the end to the last element of the step-1 progression
        if (first < last) {
            // Every long modulo 1 is 0, so diff is always 0 and last stays as given.
            long lastMod = last % 1L;
            long lastRem = lastMod < 0L ? lastMod + 1L : lastMod;
            long firstMod = first % 1L;
            long diff = (lastRem - (firstMod < 0L ? firstMod + 1L : firstMod)) % 1L;
            last -= diff < 0L ? diff + 1L : diff;
        }
        this.end = last;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            long startValue = this.firstElement;
            long end = this.end;
            // An empty range equals any other empty range, whatever its bounds; for example, 5..2
            // equals 1..0.
            if (startValue > end) {
                LongRange other = (LongRange) obj;
                if (other.firstElement > other.end) {
                    return true;
                }
            }
            LongRange longRange = (LongRange) obj;
            return startValue == longRange.firstElement && end == longRange.end;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long startValue = this.firstElement;
        long end = this.end;
        if (startValue > end) {
            // All empty ranges hash to -1, which matches equals treating them as one value.
            return -1;
        }
        return (int) (31L * (startValue ^ startValue >>> 32) + (end >>> 32 ^ end));
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new LongIterator(this.firstElement, this.end);
    }

    @Override
    public final String toString() {
        return this.firstElement + ".." + this.end;
    }
}
