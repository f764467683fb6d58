package unnamed;

/**
 * A playback position, as handed to a player listener's apply with the old and new position.
 */
public final class StateValue {
}
