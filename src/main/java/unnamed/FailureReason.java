package unnamed;

/**
 * Why a local ADB shell call failed; LocalAdb stores it in ShellResult.failure.
 */
public enum FailureReason {
    KEYS,
    CONNECT,
    AUTH,
    PROTOCOL,
    CLOSED,
    HANDSHAKE_TIMEOUT,
    SHELL,
    UNKNOWN
}
