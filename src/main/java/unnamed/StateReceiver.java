package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Hears that audio is about to become noisy (headphones pulled) and, on the handler's thread,
 * tells the player's screen state while its ReceiverRegistry is still registered.
 */
public final class StateReceiver extends BroadcastReceiver implements Runnable {
    public final ReceiverRegistry registry;
    public final Handler handler;
    public final ScreenState screenState;

    public StateReceiver(ReceiverRegistry registry, Handler handler, ScreenState screenState) {
        this.registry = registry;
        this.handler = handler;
        this.screenState = screenState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            this.handler.post(this);
        }
    }

    @Override
    public void run() {
        if (this.registry.registered) {
            this.screenState.onAudioBecomingNoisy();
        }
    }
}
