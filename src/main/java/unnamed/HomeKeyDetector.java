/*
 * Applies timing rules to Home key presses and returns whether each press is accepted. USER_HOME
 * presses pass whenever the stock state flag is set. Other presses count only when not repeated
 * and while state is STOCK_HOME. A press accepted through either timing branch resets state to
 * UNKNOWN. The manual path also keeps a rolling record of its accepted times to rate-limit bursts.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

/* Decides whether a Home press is accepted while the state is STOCK_HOME. */
public final class HomeKeyDetector {
    public static final List<Long> delaysMs = ArrayUtil.listOf(new Long[]{30000L, 45000L});
    public HomeKind state = HomeKind.UNKNOWN;
    public long lastHomeTime;
    /**
     * Starts at -2^62, so now minus this value is huge on the first press without overflowing a
     * long. That lets the first press pass the 2000 ms spacing rule.
     */
    public long lastAcceptedTime = -4611686018427387904L;
    /**
     * Used as a queue of accepted manual press times, oldest at head, so pruning only looks at the
     * front.
     */
    public final CacheList recentPresses = new CacheList();
    /**
     * A zero start lets the first press through the now >= cooldownUntil check.
     */
    public long cooldownUntil;

    public final boolean onHomePress(long now, boolean inStockState, boolean repeat, HomeSource source, boolean markThird) {
        if (!inStockState) return false;
        boolean isUserHome = source == HomeSource.USER_HOME;
        if (isUserHome) return true;
        // AUTOMATIC or markThird selects the stricter branch below; every other non-USER_HOME
        // source uses the simple window.
        boolean isManual = source == HomeSource.AUTOMATIC || markThird;

        if (!repeat && state == HomeKind.STOCK_HOME) {
            long context = lastHomeTime;
            boolean clearBuffer = false;
            HomeKind newState = HomeKind.UNKNOWN;
            if (!isManual) {
                // The press must come no earlier than lastHomeTime and at most 2000 ms after it.
                // With lastHomeTime 10000, a press at 11500 is accepted and one at 9000 is not.
                if (now >= context && now - context <= 2000) {
                    state = newState;
                    return true;
                }
            } else {
                long event = now - context;
                // With lastHomeTime 10000, a press at 10300 is too soon (300 < 350) and one at
                // 11000 passes this gap test. It also needs 2000 ms since the last accepted press
                // and an expired cooldown.
                if (350 <= event && event < 2001 && now - lastAcceptedTime >= 2000 && now >= cooldownUntil) {
                    /* Drop recorded presses that are 30 seconds old or older. */
                    for(;;) {
                        if (!recentPresses.isEmpty()) {
                            CacheList target = recentPresses;
                            if (target.isEmpty()) {
                                throw new NoSuchElementException("ArrayDeque is empty.");
                            }
                            // With recorded times 0, 10000 and 20000 and now at 31000, the 0 entry
                            // (31000 ms old) is dropped. The loop stops at 10000 (21000 ms old).
                            if (now - ((Number) target.elements[target.head]).longValue() >= 30000) {
                                target.removeFirst();
                            } else break;
                        } else break;
                    }
                    CacheList target = recentPresses;
                    // Three or more accepted presses inside the last 30 seconds start a 60-second
                    // cooldown and reject this press, which is not recorded.
                    if (target.size >= 3) {
                        cooldownUntil = now + 60000;
                        return clearBuffer;
                    }
                    target.addLast(now);
                    lastAcceptedTime = now;
                    state = newState;
                    return true;
                }
            }
        }
        return false;
    }

}
