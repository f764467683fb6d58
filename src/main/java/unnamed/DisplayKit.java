package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.fenvevio.tvhome.HomeActivity;

/**
 * Process-wide record of the home screen's starts and resumes, logged under TigrisGuard so the
 * home guard's revivals can be followed: guardRecreated is set by a resume that comes within 5 s
 * of the guard reviving the app, and is reported and cleared by that resume.
 */
public final class DisplayKit {
    public static final DisplayKit shared = new DisplayKit();
    /** The aerial clip catalog of the video wallpaper and the photo frame. */
    public static final ClipCatalog catalog = new ClipCatalog();
    public static boolean guardRecreated;
    /** Uptime of the last start, 0 before the first. */
    public static long startedAt;
    public int resumes;

    public static void onStart(HomeActivity activity) {
        long now = SystemClock.uptimeMillis();
        String since = startedAt == 0L ? "first" : String.valueOf(now - startedAt);
        startedAt = now;
        Log.i("TigrisGuard", "home start activity=" + Integer.toHexString(System.identityHashCode(activity)) + " sinceLastStart=" + since);
    }

    public final void onResume(HomeActivity activity) {
        resumes++;
        Log.i("TigrisGuard", "home resume #" + resumes + " recreatedByGuard=" + guardRecreated + " finishing=" + activity.isFinishing());
        guardRecreated = false;
    }
}
