package unnamed;

import android.media.AudioAttributes;

/**
 * The platform AudioAttributes of the player's audio attributes: media usage, unknown content
 * type, no flags.
 */
public final class PlaybackListener {
    public final AudioAttributes audioAttributes;

    public PlaybackListener(EmptyValues attributes) {
        this.audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).setFlags(0).setUsage(AudioAttributes.USAGE_MEDIA).build();
    }
}
