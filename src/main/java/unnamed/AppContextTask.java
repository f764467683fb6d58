package unnamed;

import android.content.Context;

/**
 * Work HomeActivity hands its worker with the application context. Kind 0, on each resume: brings
 * the shared idle timer in line with the settings again (IdleTimerSync), so a takeover that
 * could not be written before (no permission yet) is retried and the schedule that follows reads
 * the current state.
 */
public final class AppContextTask implements Runnable {
    public final Context context;
    public final byte kind;

    public AppContextTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            IdleTimerSync.apply(this.context);
        }
    }
}
