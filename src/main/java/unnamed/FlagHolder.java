/*
 * Holds an int of flags. The int constructor sets idx to 1, so toString shows the flags as four
 * characters; the no-arg constructor leaves idx at 0 and keeps the default toString.
 */
package unnamed;

public abstract class FlagHolder {
    public final byte idx;
    public int flags;

    public FlagHolder(int source) {
        this.idx = 1;
        this.flags = source;
    }

    public static String fourCcToString(int i) {
        // Reads the four bytes from most to least significant, one char each; 0x41424344 gives
        // "ABCD".
        return String.valueOf((char) ((i >> 24) & 255)) + ((char) ((i >> 16) & 255)) + ((char) ((i >> 8) & 255)) + ((char) (i & 255));
    }

    public void addFlags(int i) {
        this.flags = i | this.flags;
    }

    public boolean hasFlags(int i) {
        // True only when every bit of i is set, so hasFlags(0) is always true.
        return (i & this.flags) == i;
    }

    @Override
    public String toString() {
        switch (this.idx) {
            case 1:
                return fourCcToString(this.flags);
            default:
                return super.toString();
        }
    }

    public FlagHolder() {
        this.idx = 0;
    }
}
