package unnamed;

/**
 * A player's wish to play and what holds it back. An audio focus command of -1 stops playing,
 * 0 suppresses playback until focus returns, and 1 plays as requested.
 */
public final class PlayerCore {
    public boolean playWhenReady;
    public boolean playbackSuppressed;
    public int playWhenReadyChangeReason;

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && playerCommand != -1;
        this.playbackSuppressed = playWhenReady && playerCommand == 0;
        this.playWhenReadyChangeReason = reason;
    }
}
