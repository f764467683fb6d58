/*
 * Collects repeated errors and rethrows the first once they persist. The first error starts a 200
 * ms deadline, unless any OmniGapTask is active. A call at or after the deadline attaches its
 * error as suppressed, resets all state and throws. Otherwise next moves 50 ms ahead.
 */
package unnamed;

import android.os.SystemClock;

public final class ErrorThrottle {
    /**
     * -9223372036854775807 marks both timestamps as unset.
     */
    public long next = -9223372036854775807L;
    public long deadline = -9223372036854775807L;
    public Exception err;

    public final void onError(Exception error) {
        long now = SystemClock.elapsedRealtime();
        if (this.err == null) {
            this.err = error;
        }
        if (this.deadline == -9223372036854775807L) {
            boolean active;
            synchronized (OmniGapTask.lock) {
                active = OmniGapTask.activeCount > 0;
            }
            // While tasks are active, no deadline starts: the first error is kept and nothing is
            // thrown until a later call finds none active.
            if (!active) {
                this.deadline = 200L + now;
            }
        }
        long currentDeadline = this.deadline;
        if (currentDeadline != -9223372036854775807L && now >= currentDeadline) {
            Exception localErr = this.err;
            // addSuppressed rejects the exception itself, hence the identity check. Example:
            // errors at 1000 and 1150 set the deadline to 1200, and an error at 1210 throws the
            // first one.
            if (localErr != error) {
                localErr.addSuppressed(error);
            }
            Exception firstErr = this.err;
            this.err = null;
            this.deadline = -9223372036854775807L;
            this.next = -9223372036854775807L;
            throw sneakyThrow(firstErr);
        }
        this.next = now + 50L;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
