package unnamed;

/**
 * A queued entry matched by its minWidth and flagged state; position shifts as entries before it
 * are taken out.
 */
public final class DequeEntry {
    public int minWidth;
    public boolean flagged;
    public int position;

    public DequeEntry(int minWidth, boolean flagged, int position) {
        this.minWidth = minWidth;
        this.flagged = flagged;
        this.position = position;
    }
}
