package unnamed;

/**
 * HomeActivity's per-instance state holder (the `state` field); no code reads from it.
 */
public final class ActivityState {
}
