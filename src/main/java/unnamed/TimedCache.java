/*
 * Keeps one loaded string for up to seven days; fetch returns it, returns null, or calls the
 * loader to get a new one. fetch is synchronized, so only one thread at a time reads or writes
 * cachedValue and cachedAt.
 */
package unnamed;

public final class TimedCache {
    public final ListSequence retryAt;
    public final CacheEntryTask onLoadState;
    public final ContentLoader loader;

    public TimedCache(ListSequence retryAt, CacheEntryTask onLoadState, ContentLoader loader) {
        ClockSource clock = ClockSource.SYSTEM;
        this.retryAt = retryAt;
        this.onLoadState = onLoadState;
        this.loader = loader;
    }
    public String cachedValue;
    public long cachedAt;

    public final synchronized String fetch(boolean allowLoad) {
        long time = ((Number) ClockSource.SYSTEM.invoke()).longValue();
        String cached = this.cachedValue;
        if (cached != null) {
            long cachedTime = this.cachedAt;
            // 604800000 ms is seven days. A current time earlier than cachedAt also counts as
            // expired.
            if (time >= cachedTime && time - cachedTime < 604800000) {
                return this.cachedValue;
            }
        }
        this.cachedValue = null;
        if (!allowLoad) {
            return null;
        }
        long retry = ((Number) this.retryAt.invoke()).longValue();
        // No load is tried within 30 minutes (1800000 ms) after a positive retryAt time.
        if (retry > 0 && time >= retry && time - retry < 1800000) {
            return null;
        }
        // onLoadState gets the current time before the load, and gets 0 only after a non-blank
        // result is stored.
        this.onLoadState.invoke(Long.valueOf(time));
        Object loadedValue;
        try {
            loadedValue = this.loader.invoke();
        } catch (Throwable th) {
            loadedValue = new ErrorResult(th);
        }
        // A loader exception and a blank string both end as null, which leaves the cache empty.
        String value = (String) (loadedValue instanceof ErrorResult ? null : loadedValue);
        String validValue;
        if (value != null && !StringUtils2.isBlank(value)) {
            validValue = value;
        } else {
            validValue = null;
        }

        this.cachedValue = validValue;
        if (validValue != null) {
            this.cachedAt = time;
            this.onLoadState.invoke(Long.valueOf(0));
        }
        return this.cachedValue;
    }
}
