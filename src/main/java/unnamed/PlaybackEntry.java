package unnamed;

import java.util.List;

/**
 * A child loader of a composite loader with the track types it loads.
 */
public final class PlaybackEntry {
    public final Playback playback;
    public final List trackTypes;

    public PlaybackEntry(Playback playback, List trackTypes) {
        this.playback = playback;
        this.trackTypes = trackTypes;
    }

    public void setOffset(long offset) {
        playback.setOffset(offset);
    }
}
