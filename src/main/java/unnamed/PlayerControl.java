package unnamed;

/**
 * What the audio focus helper controls: the player it pauses and resumes.
 */
public final class PlayerControl {
    public final PlayerCore player;

    public PlayerControl(PlayerCore player) {
        this.player = player;
    }
}
