package unnamed;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * Scratch window and period that playback sessions reuse when they look timelines up.
 */
public final class SessionManager {
    public final TimelineWindow periodTracker = new TimelineWindow();
    public final Period windowTracker = new Period();
    private final HashMap sessionIds = new HashMap();
    private final SecureRandom random = new SecureRandom();

    /**
     * The id of the playback session a period belongs to: one per window of the timeline, made
     * the first time the window is asked for.
     */
    public synchronized String sessionIdFor(Timeline timeline, MediaPeriodId mediaPeriodId) {
        int windowIndex = timeline.getPeriodByUid(mediaPeriodId.periodUid, windowTracker).windowIndex;
        String sessionId = (String) sessionIds.get(windowIndex);
        if (sessionId == null) {
            byte[] bytes = new byte[12];
            random.nextBytes(bytes);
            sessionId = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
            sessionIds.put(windowIndex, sessionId);
        }
        return sessionId;
    }
}
