package unnamed;

/**
 * Hands out track ids: firstId, then firstId + increment and so on. id is the matching format id,
 * "programNumber/trackId" (or just the track id without a program number).
 */
public final class IdGenerator {
    private static final int ID_UNSET = Integer.MIN_VALUE;

    private final String prefix;
    private final int firstId;
    private final int increment;
    public int currentId = ID_UNSET;
    public String id;

    public IdGenerator(int programNumber, int firstId, int increment) {
        this.prefix = programNumber != ID_UNSET ? programNumber + "/" : "";
        this.firstId = firstId;
        this.increment = increment;
    }

    public void generateNewId2() {
        currentId = currentId == ID_UNSET ? firstId : currentId + increment;
        id = prefix + currentId;
    }

    /** Throws until generateNewId2 has run once. */
    public void ensureIdGenerated() {
        if (currentId == ID_UNSET) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
