package unnamed;

import android.os.SystemClock;

/**
 * A MediaPlayer error that outlasted the retries: its what code, with the extra in the message.
 */
public final class VideoError extends FailureException {
    public VideoError(String url, int what, int extra, Throwable cause) {
        super("video error what=" + what + " extra=" + extra + " url=" + url, cause, what, SystemClock.elapsedRealtime());
    }
}
