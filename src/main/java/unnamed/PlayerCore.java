package unnamed;

import android.os.Looper;

/**
 * A player's wish to play and what holds it back. An audio focus command of -1 stops playing,
 * 0 suppresses playback until focus returns, and 1 plays as requested. It also holds the
 * player's listeners and its analytics collector.
 */
public final class PlayerCore {
    public boolean playWhenReady;
    public boolean playbackSuppressed;
    public int playWhenReadyChangeReason;
    /** An on/off setting; listeners hear event 23 when it changes. */
    public boolean muted;
    public final ListenerDispatcher listeners = new ListenerDispatcher(Looper.getMainLooper(), HandlerFactory.INSTANCE, TaggedFunctions.DEFAULT);
    public final ContentRouter analytics = new ContentRouter(HandlerFactory.INSTANCE);

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
        this.playbackSuppressed = playWhenReady && playerCommand == 0;
        this.playWhenReadyChangeReason = reason;
    }
}
