package unnamed;

/**
 * Hears system events for a player (such as headphones being pulled) and acts on the player.
 */
public final class ScreenState {
    public final PlayerCore player;

    public ScreenState(PlayerCore player) {
        this.player = player;
    }

    /** Stops playing, so the sound does not move from the headphones to the speakers. */
    public void onAudioBecomingNoisy() {
        // -1: the "do not play" command; 3: the change reason "audio becoming noisy".
        player.updatePlayWhenReady(-1, 3, false);
    }
}
