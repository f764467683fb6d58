package unnamed;

/**
 * State of one update card. The order is fixed: UpdateStepTask dispatches on the ordinals.
 */
public enum UpdateState {
    GET, OPEN, UPDATE, CHECK, CURRENT, UNINSTALL, DOWNLOADING, VERIFYING, WAITING, CONFIRM, RETRY
}
