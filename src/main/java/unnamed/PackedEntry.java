/*
 * Immutable holder of a code narrowed to short, a count and an enabled flag.
 */
package unnamed;

public final class PackedEntry {
    public final short code;
    public final int count;
    public final boolean enabled;

    public PackedEntry(int code, int count, boolean enabled) {
        // The cast keeps only the low 16 bits; for example, 70000 is stored as 4464.
        this.code = (short) code;
        this.enabled = enabled;
        this.count = count;
    }
}
