package unnamed;

/**
 * The guard that never stops anything: it ignores interrupts.
 */
public final class Monitor2 extends InterruptGuard {
    @Override
    public void checkInterrupted() {
    }
}
