/*
 * A mutable period record that set fills in one call, overwriting all six fields; set returns the
 * same instance, so a reused object can be refilled and passed on in one expression.
 */
package unnamed;

import java.util.Objects;

/**
 * One period of a timeline: its ids, the window it belongs to, its duration and where it starts
 * within that window. Unknown durations are -9223372036854775807.
 */
public final class Period {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean isPlaceholder;

    public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs, boolean isPlaceholder) {
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.isPlaceholder = isPlaceholder;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Period other = (Period) obj;
        // Ids are compared with Objects.equals, so two null ids match. All six fields must agree,
        // and hashCode hashes the same six, so equal periods hash alike.
        return Objects.equals(id, other.id) && Objects.equals(uid, other.uid) && windowIndex == other.windowIndex
                && durationUs == other.durationUs && positionInWindowUs == other.positionInWindowUs && isPlaceholder == other.isPlaceholder;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uid, windowIndex, durationUs, positionInWindowUs, isPlaceholder);
    }
}
