package unnamed;

/**
 * What keeps the photo frame from opening (HomeActivity.frameBlockReason): home not resumed, no
 * window focus, the screen not awake, an overlay open, or media playing.
 */
public enum WakeReason {
    HOME,
    FOCUS,
    WAKE,
    OVERLAY,
    MEDIA
}
