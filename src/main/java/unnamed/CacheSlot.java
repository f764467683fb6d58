package unnamed;

/**
 * One slot of an EntryCache, created on first use of its key and reused after that.
 */
public final class CacheSlot {
}
