/*
 * An immutable time-and-position pair compared by value; START is time 0 at byte 0.
 */
package unnamed;

/**
 * A point to seek to: a time in microseconds and the byte position where reading resumes.
 */
public final class SeekPoint {
    public static final SeekPoint START = new SeekPoint(0L, 0L);

    public final long timeUs;
    public final long position;

    public SeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the getClass check, an instance of a subclass never equals a plain SeekPoint.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SeekPoint other = (SeekPoint) obj;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public int hashCode() {
        // Both longs are cut to int before they are mixed, so points that differ only in their
        // high bits share a hash; equals still tells them apart.
        return 31 * (int) timeUs + (int) position;
    }

    @Override
    public String toString() {
        return "[timeUs=" + timeUs + ", position=" + position + "]";
    }
}
