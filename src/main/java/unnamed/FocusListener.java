package unnamed;

import android.media.AudioManager;
import android.os.Handler;

/**
 * Hears audio focus changes from the system and hands each to the focus helper on the player's
 * handler (DispatchTask kind 0).
 */
public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusHelper manager;
    public final Handler handler;

    public FocusListener(AudioFocusHelper manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        handler.post(new DispatchTask(this, focusChange, (byte) 0));
    }
}
