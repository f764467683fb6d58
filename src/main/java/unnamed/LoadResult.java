package unnamed;

import com.fenvevio.tvhome.R;

/**
 * Outcome of the local ADB probe: no failure means ADB is ready.
 */
public final class LoadResult {
    public final FailureReason failure;

    public LoadResult(FailureReason failure) {
        this.failure = failure;
    }

    /**
     * The text shown to the user: the ready message, or what went wrong.
     */
    public final String getMessage() {
        if (this.failure == null) {
            return AppContext.getString(R.string.adb_ready);
        }
        switch (this.failure) {
            case KEYS:
                return AppContext.getString(R.string.adb_failure_keys);
            case CONNECT:
                return AppContext.getString(R.string.adb_failure_connect);
            case AUTH:
                return AppContext.getString(R.string.adb_failure_auth);
            case PROTOCOL:
                return AppContext.getString(R.string.adb_failure_protocol);
            case CLOSED:
                return AppContext.getString(R.string.adb_failure_closed);
            case HANDSHAKE_TIMEOUT:
                return AppContext.getString(R.string.adb_failure_handshake_timeout);
            case SHELL:
                return AppContext.getString(R.string.adb_failure_shell);
            default:
                return AppContext.getString(R.string.adb_failure_unknown);
        }
    }
}
