package unnamed;

/**
 * Where an extractor wants reading to continue when read returns 1.
 */
public final class PositionHolder {
    public long position;
}
