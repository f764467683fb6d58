package unnamed;

/**
 * A mutable size of the LCD clock layout (digit width, gap, colon width) that is scaled in place.
 */
public final class SegmentMetrics {
    public float value;
}
