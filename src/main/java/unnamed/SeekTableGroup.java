package unnamed;

/**
 * The seek tables of all tracks of one file; a seek goes to whichever table gives the earliest
 * byte position.
 */
public final class SeekTableGroup {
    public final SeekTable[] tables;

    public SeekTableGroup(SeekTable[] tables) {
        this.tables = tables;
    }
}
