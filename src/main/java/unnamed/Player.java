package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A period that loads a progressive stream itself: sessions are its per-track sample queues
 * (usable once sessionsReady), surfaceRef its loader, handler the thread its callbacks run on.
 */
public abstract class Player implements MediaPeriod {
    public final Handler handler;
    public final SurfaceHolderRef surfaceRef;
    public final ArrayList<PlaybackSession> sessions = new ArrayList<>();
    public boolean sessionsReady;
    public SessionListener pendingTask;
    public boolean released;

    public Player(Handler handler, SurfaceHolderRef surfaceRef) {
        this.handler = handler;
        this.surfaceRef = surfaceRef;
    }
}
