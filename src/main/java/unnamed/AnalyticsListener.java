package unnamed;

/**
 * Hears a player's events in batches: each batch comes with the flags raised and the moment each
 * flag's event happened in.
 */
public interface AnalyticsListener {
    void onEvents(Object player, AnalyticsEvents events);
}
