package unnamed;

import android.media.metrics.LogSessionId;

/**
 * The platform log session id of a player (API 31+); DEFAULT is "no session".
 */
public final class SessionIdHolder {
    public static final SessionIdHolder DEFAULT = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);

    public final LogSessionId logSessionId;

    public SessionIdHolder(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
