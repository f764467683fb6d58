package unnamed;

import android.media.AudioManager;
import android.os.Handler;

/**
 * Keeps a player's audio focus state: 1 none, 2 held, 3 lost for a while, 4 lost but may duck.
 * While ducked the player's volume is scaled to 0.2.
 */
public final class AudioFocusHelper {
    public final AudioManager audioManager;
    public final FocusListener focusListener;
    public PlayerControl playerControl;
    public int focusState = 1;
    public float volumeMultiplier = 1.0f;

    public AudioFocusHelper(AudioManager audioManager, Handler handler, PlayerControl playerControl) {
        this.audioManager = audioManager;
        this.focusListener = new FocusListener(this, handler);
        this.playerControl = playerControl;
    }

    public void setFocusState(int focusState) {
        if (this.focusState == focusState) {
            return;
        }
        this.focusState = focusState;
        this.volumeMultiplier = focusState == 4 ? 0.2f : 1.0f;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(focusListener);
    }
}
