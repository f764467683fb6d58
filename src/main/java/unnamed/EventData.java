package unnamed;

import java.util.HashMap;

/**
 * Per-session totals of playback events: a count and a summed time for each session id, where
 * session ids come from persistentMessageKeys.
 */
public final class EventData {
    public final HashMap flagCounts = new HashMap();
    public final HashMap timeSums = new HashMap();
    public final SessionIds persistentMessageKeys = new SessionIds();
}
