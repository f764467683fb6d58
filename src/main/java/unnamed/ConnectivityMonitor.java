/*
 * Holds one shared connectivity state and pushes changes to listeners held by WeakReference.
 * getInstance creates the single instance on first use. Its constructor registers a
 * ConnectivityReceiver for connectivity broadcasts. setState changes the state under lock and then
 * notifies listeners outside the lock. release treats the same int as a reference count and tears
 * down the stored thread when it reaches zero. The handler and holder fields are typed Object
 * because each holds a different kind of value depending on which constructor built the instance.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a connectivity state and notifies weakly held listeners when it changes.
 * Without a context it only counts references to a handler thread, which is quit
 * when the count drops to zero.
 */
public final class ConnectivityMonitor {

    public static ConnectivityMonitor instance;

    /**
     * Synchronized so concurrent first calls build only one instance. The context is used only on
     * that first call; later arguments are ignored.
     */
    public static synchronized ConnectivityMonitor getInstance(Context context) {
        ConnectivityMonitor instance = ConnectivityMonitor.instance;
        if (instance == null)
            ConnectivityMonitor.instance = instance = new ConnectivityMonitor(context);
        return instance;
    }

    /* The handler, or null. */
    public Object handler;
    /* The listener list, or the handler thread when counting references. */
    public Object holder;
    public int state;

    public final Object lock;

    public ConnectivityMonitor(Context context) {
        // The context constructor posts to the main looper and keeps a copy-on-write list of weak
        // listener references in holder.
        handler = new Handler(Looper.getMainLooper());
        holder = new CopyOnWriteArrayList<>();
        lock = new Object();
        state = 0;

        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new ConnectivityReceiver(this, (byte) 2), connectivityFilter);
    }

    public int getState() {
        synchronized (lock) {
            return state;
        }
    }

    public void release() {
        synchronized (lock) {
            // The count must be positive before each release; releasing more times than acquired
            // fails this check.
            AppContext.checkState(state > 0);
            // Only the drop to zero quits the thread and clears both fields; earlier releases just
            // decrement.
            if (--state == 0) {
                HandlerThread thread = (HandlerThread) holder;
                if (thread != null) {
                    thread.quit();
                    holder = null;
                    handler = null;
                }
            }
        }
    }

    public void setState(int state) {
        synchronized (lock) {
            // Setting the same value returns early, so listeners hear only real changes.
            if (this.state == state)
                return;
            this.state = state;
        }
        // Listeners are called after the lock is released, so a listener may call back into this
        // object. The copy-on-write iterator works on a snapshot, which lets cleared references be
        // removed during the loop.
        for (Object element : (CopyOnWriteArrayList) holder) {
            WeakReference listenerWeakRef = (WeakReference) element;
            StateListener listener = (StateListener) listenerWeakRef.get();
            if (listener != null)
                listener.onState(state);
            else
                ((CopyOnWriteArrayList) holder).remove(listenerWeakRef);
        }
    }

    /**
     * Creates an instance with no receiver, handler or listener list; only the count and lock are
     * usable.
     */
    public ConnectivityMonitor() { lock = new Object(); handler = null; holder = null; state = 0; }
}
