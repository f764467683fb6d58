/*
 * Keeps an ordered list of child media sources in holders that record where each one's windows
 * start in the combined timeline. Adding or removing holders shifts the start indices of the
 * holders after them and yields a new timeline over the list and the shuffle order. Once the queue
 * is prepared, each added holder gets child-source listeners, and a removed holder's source is
 * released when its last period goes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSourceQueue {

    /**
     * Holders in playlist order; each holder's firstIndex equals the summed window counts of all
     * holders before it.
     */
    public final ArrayList holders;
    /**
     * Maps each live media period to its holder, comparing periods by object identity rather than
     * equals.
     */
    public final IdentityHashMap holdersByPeriod;
    public final HashMap holdersByUid;
    public final HashSet pendingHolders;
    public final HashMap listenersByHolder;
    public final ContentRouter bandwidthMeter;
    public final SessionId allocator;
    public final SessionId playerId;
    public final HandlerWrapper analyticsCollector;
    public boolean prepared;
    public Permutation shuffleOrder;
    public TransferListener transferListener;

    public MediaSourceQueue(SessionId playerIdentity, ContentRouter contentRouter, HandlerWrapper handlerWrapper, SessionId sessionId) {
        this.allocator = sessionId;
        this.playerId = playerIdentity;
        this.shuffleOrder = new Permutation();
        this.holdersByPeriod = new IdentityHashMap();
        this.holdersByUid = new HashMap();
        this.holders = new ArrayList();
        this.bandwidthMeter = contentRouter;
        this.analyticsCollector = handlerWrapper;
        this.listenersByHolder = new HashMap();
        this.pendingHolders = new HashSet();
    }

    /**
     * Inserts the holders at consecutive positions starting at index. Example: with A (first 0, 2
     * windows) and B (first 2, 3 windows), inserting C with 4 windows at 1 gives C first index 2
     * and shifts B to 6.
     */
    public final Timeline addMediaSources(int index, ArrayList newHolders, Permutation permutation) {
        if (!newHolders.isEmpty()) {
            this.shuffleOrder = permutation;
            for (int position = index; position < newHolders.size() + index; position++) {
                SourceHolder holder = (SourceHolder) newHolders.get(position - index);
                ArrayList list = this.holders;
                if (position > 0) {
                    SourceHolder previous = (SourceHolder) list.get(position - 1);
                    MaskedContent content = previous.source.content;
                    int previousFirstIndex = previous.firstIndex;
                    int firstIndex = previousFirstIndex + content.wrapped.getWindowCount();
                    holder.firstIndex = firstIndex;
                    holder.removed = false;
                    holder.activeIds.clear();
                } else {
                    holder.firstIndex = 0;
                    holder.removed = false;
                    holder.activeIds.clear();
                }
                int count = holder.source.content.wrapped.getWindowCount();
                // Holders at and after the insert position move right by the new holder's window
                // count before it is inserted.
                for (int following = position; following < list.size(); following++) {
                    ((SourceHolder) list.get(following)).firstIndex += count;
                }
                list.add(position, holder);
                this.holdersByUid.put(holder.uid, holder);
                if (this.prepared) {
                    prepareHolder(holder);
                    // With no periods mapped yet, the holder waits in the pending set; otherwise
                    // the child source just registered by prepareHolder is disabled at once.
                    if (this.holdersByPeriod.isEmpty()) {
                        this.pendingHolders.add(holder);
                    } else {
                        ChildSource entry = (ChildSource) this.listenersByHolder.get(holder);
                        if (entry != null) {
                            entry.source.disable(entry.caller);
                        }
                    }
                }
            }
        }
        return createTimeline();
    }

    /**
     * Recomputes every firstIndex from scratch as a running sum, so window counts 2, 3, 1 give 0,
     * 2, 5, then wraps the list and the shuffle order.
     */
    public final Timeline createTimeline() {
        ArrayList list = this.holders;
        if (list.isEmpty()) {
            return Timeline.EMPTY;
        }
        int firstIndex = 0;
        for (int position = 0; position < list.size(); position++) {
            SourceHolder holder = (SourceHolder) list.get(position);
            holder.firstIndex = firstIndex;
            firstIndex += holder.source.content.wrapped.getWindowCount();
        }
        return new HolderListTimeline(list, this.shuffleOrder);
    }

    /**
     * Disables and forgets each pending holder with no active period ids; holders that still have
     * periods stay pending.
     */
    public final void releaseIdleHolders() {
        Iterator it = this.pendingHolders.iterator();
        while (it.hasNext()) {
            SourceHolder holder = (SourceHolder) it.next();
            if (holder.activeIds.isEmpty()) {
                ChildSource entry = (ChildSource) this.listenersByHolder.get(holder);
                if (entry != null) {
                    entry.source.disable(entry.caller);
                }
                it.remove();
            }
        }
    }

    /**
     * Acts only on a removed holder with no active periods, and its entry must exist, since
     * getClass throws on null. The source is released before the forwarder is taken off its event
     * and DRM listener lists.
     */
    public final void maybeReleaseHolder(SourceHolder holder) {
        if (holder.removed && holder.activeIds.isEmpty()) {
            ChildSource entry = (ChildSource) this.listenersByHolder.remove(holder);
            entry.getClass();
            HolderEventForwarder forwarder = entry.listener;
            MediaSourceBase mediaSourceBase = entry.source;
            mediaSourceBase.releaseSource(entry.caller);
            mediaSourceBase.removeEventListener(forwarder);
            mediaSourceBase.removeDrmEventListener(forwarder);
            this.pendingHolders.remove(holder);
        }
    }

    /**
     * Registers the holder's entry first, then attaches one forwarder as both the media and the
     * DRM event listener, on handlers bound to the calling thread's looper or to the main looper
     * when the thread has none. Finally it prepares the child source with the queue's transfer
     * listener and allocator.
     */
    public final void prepareHolder(SourceHolder holder) {
        MediaSourceBase mediaSourceBase = holder.source;
        SourceCaller caller = new SourceCaller(this);
        HolderEventForwarder forwarder = new HolderEventForwarder(this, holder);
        ChildSource entry = new ChildSource(mediaSourceBase, caller, forwarder);
        this.listenersByHolder.put(holder, entry);
        int level = BinarySearch.SDK_LEVEL;
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = Looper.getMainLooper();
        }
        Handler handler = new Handler(myLooper, null);
        CopyOnWriteArrayList eventListeners = mediaSourceBase.mediaSourceEventListeners.listeners;
        EventListenerEntry eventEntry = new EventListenerEntry();
        eventEntry.handler = handler;
        eventEntry.listener = forwarder;
        eventListeners.add(eventEntry);
        Looper myLooper2 = Looper.myLooper();
        if (myLooper2 == null) {
            myLooper2 = Looper.getMainLooper();
        }
        Handler drmHandler = new Handler(myLooper2, null);
        CopyOnWriteArrayList drmListeners = mediaSourceBase.drmEventListeners.listeners;
        DrmListenerEntry drmEntry = new DrmListenerEntry();
        drmEntry.handler = drmHandler;
        drmEntry.listener = forwarder;
        drmListeners.add(drmEntry);
        mediaSourceBase.prepareSource(caller, this.transferListener, this.allocator);
    }

    /**
     * The period must be mapped to a holder (getClass throws otherwise) and must be a
     * DeferredMediaPeriod, whose id is dropped from the holder's active ids. Idle pending holders
     * are disabled only while other periods remain.
     */
    public final void releasePeriod(MediaPeriod period) {
        IdentityHashMap periods = this.holdersByPeriod;
        SourceHolder holder = (SourceHolder) periods.remove(period);
        holder.getClass();
        holder.source.releasePeriod(period);
        holder.activeIds.remove(((DeferredMediaPeriod) period).id);
        if (!periods.isEmpty()) {
            releaseIdleHolders();
        }
        maybeReleaseHolder(holder);
    }

    /**
     * Removes positions from fromIndex up to but not including toIndex, walking backwards so that
     * each removal leaves the positions still to visit unshifted. Example: A (first 0, 2 windows),
     * B (2, 3), C (5, 1); removing B moves C to 5 - 3 = 2.
     */
    public final void removeRange(int fromIndex, int toIndex) {
        for (int position = toIndex - 1; position >= fromIndex; position--) {
            ArrayList list = this.holders;
            SourceHolder holder = (SourceHolder) list.remove(position);
            this.holdersByUid.remove(holder.uid);
            int shift = -holder.source.content.wrapped.getWindowCount();
            for (int following = position; following < list.size(); following++) {
                ((SourceHolder) list.get(following)).firstIndex += shift;
            }
            holder.removed = true;
            if (this.prepared) {
                maybeReleaseHolder(holder);
            }
        }
    }
}
