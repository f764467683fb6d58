package unnamed;

/**
 * An audio renderer as its audio sink sees it: playbackTarget dispatches the renderer's events to
 * the player on the player's handler.
 */
public final class PlaybackHost {
    public final HomeHost playbackTarget;

    public PlaybackHost(HomeHost playbackTarget) {
        this.playbackTarget = playbackTarget;
    }
}
