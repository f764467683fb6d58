/*
 * Immutable pair of a time value and a flag saying whether it is set; UNSET pairs
 * -9223372036854775807 with false.
 */
package unnamed;

public final class Timestamp {
    public static final Timestamp UNSET = new Timestamp(-9223372036854775807L, false);
    public final boolean isSet;
    public final long timeUs;

    public Timestamp(long timeUs, boolean isSet) {
        this.timeUs = timeUs;
        this.isSet = isSet;
    }
}
