package unnamed;

import android.media.MediaPlayer;

/**
 * The intro video played to its end: the home screen is revealed.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final BootIntroController owner;

    public CompletionListener(BootIntroController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.owner.reveal();
    }
}
