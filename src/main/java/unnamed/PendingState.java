/*
 * Mutable holder pairing a pending flag with a count; they start as false and zero.
 */
package unnamed;

public final class PendingState {
    public boolean pending;
    public int count;
}
