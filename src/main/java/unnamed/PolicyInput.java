package unnamed;

/**
 * What IdlePolicy weighs before the photo frame or the dream shows: foreign media sessions and
 * audio (null when unknown), the AudioManager flags, own video playback and the foreground app.
 */
public final class PolicyInput {
    public final Boolean foreignSessionPlaying;
    public final Boolean foreignAudioActive;
    public final boolean ownPlayback;
    public final Long msSinceOwnPlayback;
    public final boolean musicActive;
    public final boolean musicActiveRemotely;
    public final boolean castReceiverInFront;
    public final boolean foregroundVideoPaused;

    public PolicyInput(Boolean foreignSessionPlaying, Boolean foreignAudioActive, boolean ownPlayback, Long msSinceOwnPlayback,
            boolean musicActive, boolean musicActiveRemotely, boolean castReceiverInFront, boolean foregroundVideoPaused) {
        this.foreignSessionPlaying = foreignSessionPlaying;
        this.foreignAudioActive = foreignAudioActive;
        this.ownPlayback = ownPlayback;
        this.msSinceOwnPlayback = msSinceOwnPlayback;
        this.musicActive = musicActive;
        this.musicActiveRemotely = musicActiveRemotely;
        this.castReceiverInFront = castReceiverInFront;
        this.foregroundVideoPaused = foregroundVideoPaused;
    }

    /**
     * Only the own playback state; mask marks the other arguments left at their defaults (null
     * foreign state, false flags), as every caller of this form leaves them.
     */
    public PolicyInput(boolean ownPlayback, Long msSinceOwnPlayback, int mask) {
        this(null, null, ownPlayback, msSinceOwnPlayback, false, false, false, false);
    }

    @Override
    public String toString() {
        return "PolicyInput(foreignSessionPlaying=" + foreignSessionPlaying + ", foreignAudioActive=" + foreignAudioActive
                + ", ownPlayback=" + ownPlayback + ", msSinceOwnPlayback=" + msSinceOwnPlayback + ", musicActive=" + musicActive
                + ", musicActiveRemotely=" + musicActiveRemotely + ", castReceiverInFront=" + castReceiverInFront
                + ", foregroundVideoPaused=" + foregroundVideoPaused + ")";
    }
}
