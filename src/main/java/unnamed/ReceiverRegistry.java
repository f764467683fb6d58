/*
 * Wraps a StateReceiver and a registered flag, so unregister calls unregisterReceiver only while
 * the flag is set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ReceiverRegistry {
    public final Context appContext;
    public boolean registered;

    public final StateReceiver receiver;

    public ReceiverRegistry(Context context, Handler handler, ScreenState screenState) {
        this.appContext = context.getApplicationContext();
        this.receiver = new StateReceiver(this, handler, screenState);
    }

    public final void unregister() {
        if (this.registered) {
            this.appContext.unregisterReceiver(this.receiver);
            // Clearing the flag turns any later unregister call into a no-op instead of a second
            // unregistration.
            this.registered = false;
        }
    }
}
