/*
 * Holds one snapshot of a media session: the title and artist shown, the package that owns the
 * session, whether it is playing, and whether skipping back and forward are offered, all fixed at
 * construction.
 */
package unnamed;

/**
 * The active media session as the control center shows it.
 */
public final class NowPlayingInfo {
    public final String title;
    public final String artist;
    public final String packageName;
    public final boolean playing;
    public final boolean canPrevious;
    public final boolean canNext;

    public NowPlayingInfo(String title, String artist, String packageName, boolean playing, boolean canPrevious, boolean canNext) {
        this.title = title;
        this.artist = artist;
        this.packageName = packageName;
        this.playing = playing;
        this.canPrevious = canPrevious;
        this.canNext = canNext;
    }
}
