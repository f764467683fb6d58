package unnamed;

/**
 * A value within a range, as read from the TV: volume (with the output it belongs to) or
 * brightness. The control-center sliders show it.
 */
public final class FocusRequest {
    public final int values;
    public final int min;
    public final int max;
    public final String target;

    public FocusRequest(int value, int min, int max, String target) {
        this.values = value;
        this.min = min;
        this.max = max;
        this.target = target;
    }

    public FocusRequest(int value, int min, int max) {
        this(value, min, max, null);
    }
}
