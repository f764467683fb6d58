package unnamed;

import android.os.Handler;

/**
 * The engine's playback host: the handler its tasks are posted to and the screen state whose player
 * they act on.
 */
public final class HomeHost {
    public final Handler handler;
    public final ScreenState screenState;

    public HomeHost(Handler handler, ScreenState screenState) {
        this.handler = handler;
        this.screenState = screenState;
    }
}
