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
    /** How the stream can be sought, once its extractor has told. */
    public SeekableStream seekMap;

    public Player(Handler handler, SurfaceHolderRef surfaceRef) {
        this.handler = handler;
        this.surfaceRef = surfaceRef;
    }

    /** Takes the seek map the extractor found; posted to the period's handler. */
    public void attach(SeekableStream seekMap) {
        this.seekMap = seekMap;
    }
}
