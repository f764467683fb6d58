package unnamed;

/** One cached slot: a generation stamp, a pattern hash and the value. */
public final class Slot2 {
    /**
     * No constructor sets these fields, so a new slot starts as 0, 0 and null.
     */
    public int generation;
    public long patternHash;
    public Object value;
}
