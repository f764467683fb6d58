/*
 * Delivers events to a set of listeners on one looper thread. enqueueEvent snapshots the current
 * listeners into a DeferredTask held in pendingEvents. flushEvents moves pending tasks into
 * queuedEvents, ensures a message 1 is at the front of the handler queue, and runs the queue in
 * order. release marks the dispatcher released, gives flagged listeners a final invoke, and
 * empties the set. add may be called from any thread because it only touches the set under the
 * lock. The other public methods first pass assertThread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerDispatcher {
    public final HandlerFactory clock;
    public final CopyOnWriteArraySet listeners;
    public final ListenerInvoker invoker;
    /**
     * Guards only the released flag against concurrent add calls.
     */
    public final Object lock;
    /**
     * Tasks currently being run; a non-empty queue means a flush is already in progress.
     */
    public final ArrayDeque queuedEvents;
    /**
     * Tasks enqueued but not yet moved into queuedEvents by flushEvents.
     */
    public final ArrayDeque pendingEvents;
    public final HandlerWrapper handler;
    public boolean released;
    public final boolean checkThread;

    public ListenerDispatcher(CopyOnWriteArraySet listeners, Looper looper, HandlerFactory clock, ListenerInvoker invoker, boolean checkThread) {
        this.clock = clock;
        this.listeners = listeners;
        this.invoker = invoker;
        this.lock = new Object();
        this.queuedEvents = new ArrayDeque();
        this.pendingEvents = new ArrayDeque();
        this.handler = clock.createHandler(looper, new DispatcherCallback(this));
        this.checkThread = checkThread;
    }

    /**
     * Listeners added after release are ignored. Each one is wrapped in a ListenerEntry.
     */
    public final void add(Object obj) {
        Object lock = this.lock;
        synchronized (lock) {
            if (this.released) {
                return;
            }
            this.listeners.add(new ListenerEntry(obj));
        }
    }

    public final void flushEvents() {
        assertThread();
        ArrayDeque arrayDeque = this.pendingEvents;
        if (!arrayDeque.isEmpty()) {
            HandlerWrapper wrapper = this.handler;
            Handler handler2 = wrapper.handler;
            // Sends message 1 at the front of the queue only when none is already queued, so at
            // most one is pending.
            if (!handler2.hasMessages(1)) {
                PooledMessage pooled = HandlerWrapper.obtainPooledMessage();
                Handler target = wrapper.handler;
                Message what = target.obtainMessage(1);
                pooled.message = what;
                what.getClass();
                target.sendMessageAtFrontOfQueue(what);
                pooled.recycle();
            }
            ArrayDeque queuedEventsCopy = this.queuedEvents;
            boolean wasEmptyQueue = queuedEventsCopy.isEmpty();
            queuedEventsCopy.addAll(arrayDeque);
            arrayDeque.clear();
            // Only the outermost call drains the queue, so nested flushes keep the event order.
            if (wasEmptyQueue) {
                while (!queuedEventsCopy.isEmpty()) {
                    Runnable event = (Runnable) queuedEventsCopy.peekFirst();
                    event.run();
                    queuedEventsCopy.removeFirst();
                }
            }
        }
    }

    public final void enqueueEvent(int i, ResultCallback callback) {
        assertThread();
        // Copies the listener set, so listeners added or removed later do not change who receives
        // this event.
        CopyOnWriteArraySet listenersCopy = new CopyOnWriteArraySet(this.listeners);
        DeferredTask event = new DeferredTask(listenersCopy, i, callback, (byte) 2);
        this.pendingEvents.add(event);
    }

    public final void release() {
        assertThread();
        Object obj = this.lock;
        synchronized (obj) {
            // Set under the lock so a concurrent add either completes before release or is
            // dropped.
            this.released = true;
        }
        Iterable<ListenerEntry> holders = this.listeners;
        Iterator<ListenerEntry> iterator = holders.iterator();
        while (iterator.hasNext()) {
            ListenerEntry holder = iterator.next();
            ListenerInvoker invoker = this.invoker;
            holder.released = true;
            // Only entries marked as notified get a last invoke with their built flags, and their
            // mark is cleared first.
            if (holder.notified) {
                holder.notified = false;
                invoker.invoke(holder.listener, holder.flags.build());
            }
        }
        this.listeners.clear();
    }

    public final void enqueueAndFlush(int i, ResultCallback callback) {
        enqueueEvent(i, callback);
        flushEvents();
    }

    /**
     * Does nothing when checkThread is false. Otherwise AppContext.checkState receives false if
     * the caller is not on the handler's looper thread.
     */
    public final void assertThread() {
        if (!this.checkThread) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        Object obj = this.handler;
        boolean onLooperThread = true;
        Handler target = ((HandlerWrapper) obj).handler;
        Looper looper = target.getLooper();
        Thread thread = looper.getThread();
        if (currentThread != thread) {
            onLooperThread = false;
        }
        AppContext.checkState(onLooperThread);
    }

    /**
     * Starts with an empty listener set and thread checking enabled.
     */
    public ListenerDispatcher(Looper looper, HandlerFactory handlerFactory, ListenerInvoker invoker) {
        this(new CopyOnWriteArraySet(), looper, handlerFactory, invoker, true);
    }
}
