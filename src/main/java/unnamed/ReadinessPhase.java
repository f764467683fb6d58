package unnamed;

/**
 * What the boot cover's readiness check decided (BootIntroController.checkReadiness switches on
 * the ordinal): keep waiting (a settle delay when positive), start now, or the readiness timeout.
 */
public enum ReadinessPhase {
    WAIT,
    START,
    START_UNREADY
}
