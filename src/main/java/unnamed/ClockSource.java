package unnamed;

/**
 * Gives the current time: invoke() returns System.currentTimeMillis() as a Long.
 */
public final class ClockSource implements DeferredAction2 {
    public static final ClockSource SYSTEM = new ClockSource();

    @Override
    public Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
