package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the end-of-events message of a ListenerDispatcher: each listener that received events
 * gets its flags, once. A newer message of the same kind stops this pass, since it repeats it.
 */
public final class DispatcherCallback implements Handler.Callback {
    public final ListenerDispatcher dispatcher;

    public DispatcherCallback(ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handleMessage(Message message) {
        for (Object element : this.dispatcher.listeners) {
            ListenerEntry entry = (ListenerEntry) element;
            if (!entry.released && entry.notified) {
                VolumeFactory flags = entry.flags;
                entry.flags = new VolumeFactory();
                entry.notified = false;
                this.dispatcher.invoker.invoke(entry.listener, flags.build());
            }
            if (this.dispatcher.handler.handler.hasMessages(1)) {
                break;
            }
        }
        return true;
    }
}
