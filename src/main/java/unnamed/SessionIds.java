package unnamed;

import java.util.HashMap;
import java.util.UUID;

/**
 * Gives each playback session, one per window and period uid, a random id that stays the same
 * for every later event of that session.
 */
public final class SessionIds {
    private final HashMap<String, String> ids = new HashMap<>();

    public String getEventDescendantId(int windowIndex, MediaPeriodId mediaPeriodId) {
        String key = windowIndex + ":" + mediaPeriodId.periodUid;
        String id = ids.get(key);
        if (id == null) {
            id = UUID.randomUUID().toString();
            ids.put(key, id);
        }
        return id;
    }
}
