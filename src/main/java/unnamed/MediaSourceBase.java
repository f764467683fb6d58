/*
 * Base for media sources that keeps two listener sets. eventListeners holds every listener that
 * prepared the source, and enabledListeners holds those currently enabled. The first prepareSource
 * ties the source to the calling thread's Looper and starts prepareSourceInternal. A later prepare
 * is enabled at once and gets the cached timeline if one exists. refreshSource stores a new
 * timeline and pushes it to every prepared listener. onEnabled and onDisabled fire only when the
 * enabled set switches between empty and non-empty, and releaseSource resets all state when the
 * last prepared listener leaves.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSourceBase {
    /**
     * Null until the first prepareSource and set back to null by a full release. Every prepare in
     * between must run on this same Looper, or checkState fails.
     */
    public Looper looper;
    /**
     * The latest timeline passed to refreshSource. It is null before the first refresh and after a
     * full release.
     */
    public Timeline timeline;
    public SessionId playerId;
    public final ArrayList eventListeners = new ArrayList(1);
    public final HashSet enabledListeners = new HashSet(1);
    public final DrmInitContext mediaSourceEventListeners = new DrmInitContext(new CopyOnWriteArrayList(), 0, null);
    public final DrmInitContext drmEventListeners = new DrmInitContext(new CopyOnWriteArrayList(), 0, null);

    public abstract boolean canUpdateMediaItem(MediaItem mediaItem);

    /**
     * Requires a prior prepareSource: looper.getClass throws NullPointerException while looper is
     * null. Adding a listener that is already enabled leaves the set as it was and does not call
     * onEnabled again.
     */
    public final void enable(SourceListener sourceListener) {
        this.looper.getClass();
        HashSet hashSet = this.enabledListeners;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.add(sourceListener);
        if (isEmpty) {
            onEnabled();
        }
    }

    public void onEnabled() {
    }

    /** Rethrows an error that kept the source from giving its timeline; none by default. */
    public void maybeThrowSourceInfoRefreshError() {
    }

    public abstract void prepareSourceInternal(TransferListener transferInfo);

    public abstract void updateMediaItem(MediaItem mediaItem);

    /**
     * onDisabled runs only when this removal empties a set that was not empty. Removing a listener
     * that is not present changes nothing.
     */
    public final void disable(SourceListener sourceListener) {
        HashSet hashSet = this.enabledListeners;
        boolean isEmpty = hashSet.isEmpty();
        hashSet.remove(sourceListener);
        if (!isEmpty && hashSet.isEmpty()) {
            onDisabled();
        }
    }

    public Timeline getInitialTimeline() {
        return null;
    }

    public abstract MediaItem getMediaItem();

    public boolean isSingleWindow() {
        return true;
    }

    public void onDisabled() {
    }

    public final void prepareSource(SourceListener sourceListener, TransferListener transferInfo, SessionId playerId) {
        Looper myLooper = Looper.myLooper();
        Looper looper = this.looper;
        AppContext.checkState(looper == null || looper == myLooper);
        this.playerId = playerId;
        Timeline timeline = this.timeline;
        ArrayList arrayList = this.eventListeners;
        arrayList.add(sourceListener);
        // The first preparer goes straight into enabledListeners without enable, so onEnabled is
        // not called for it.
        if (this.looper == null) {
            this.looper = myLooper;
            this.enabledListeners.add(sourceListener);
            prepareSourceInternal(transferInfo);
        } else if (timeline != null) {
            enable(sourceListener);
            sourceListener.onTimelineChanged(this, timeline);
        }
    }

    public final void refreshSource(Timeline timeline) {
        this.timeline = timeline;
        ArrayList arrayList = this.eventListeners;
        int size = arrayList.size();
        // Listeners are called synchronously, in the order they prepared, and all of them get the
        // same timeline.
        for (int i = 0; i < size; i++) {
            ((SourceListener) arrayList.get(i)).onTimelineChanged(this, timeline);
        }
    }

    public void releasePeriod(MediaPeriod mediaPeriod) {
        // Only Player periods are accepted; any other MediaPeriod type throws ClassCastException.
        // Each session's DRM holder is released under that session's player id and then cleared
        // together with its format.
        Player player = (Player) mediaPeriod;
        if (player.sessionsReady) {
            for (PlaybackSession playbackSession : player.sessions) {
                playbackSession.release();
                DrmSession drmSessionHolder = playbackSession.drmSessionHolder;
                if (drmSessionHolder != null) {
                    drmSessionHolder.release(playbackSession.playerId);
                    playbackSession.drmSessionHolder = null;
                    playbackSession.format = null;
                }
            }
        }
        SurfaceHolderRef surfaceRef = player.surfaceRef;
        ReleasableExecutor executor = (ReleasableExecutor) surfaceRef.executor;
        Releasable releasable = (Releasable) surfaceRef.currentTask;
        if (releasable != null) {
            releasable.cancel(true);
        }
        executor.execute(new PeriodReleaseTask(player));
        executor.releaseCallback.accept(executor.delegate);
        player.handler.removeCallbacksAndMessages(null);
        player.pendingTask = null;
        player.released = true;
    }

    public final void releaseSource(SourceListener sourceListener) {
        ArrayList arrayList = this.eventListeners;
        arrayList.remove(sourceListener);
        // Removing the last prepared listener clears looper, timeline, player id and the enabled
        // set, so the next prepareSource starts from scratch. Otherwise only this listener is
        // disabled.
        if (arrayList.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.playerId = null;
            this.enabledListeners.clear();
            releaseSourceInternal();
            return;
        }
        disable(sourceListener);
    }

    public abstract void releaseSourceInternal();

    public final void removeDrmEventListener(DrmListener drmListener) {
        // Entries are matched by identity (==), so every entry for the same listener object is
        // removed. Removing while iterating works here because the list is a CopyOnWriteArrayList,
        // whose iterator reads a fixed snapshot.
        Iterator it = this.drmEventListeners.listeners.iterator();
        while (it.hasNext()) {
            DrmListenerEntry entry = (DrmListenerEntry) it.next();
            if (entry.listener == drmListener) {
                this.drmEventListeners.listeners.remove(entry);
            }
        }
    }

    public final void removeEventListener(Event event) {
        Iterator it = this.mediaSourceEventListeners.listeners.iterator();
        while (it.hasNext()) {
            EventListenerEntry entry = (EventListenerEntry) it.next();
            if (entry.listener == event) {
                this.mediaSourceEventListeners.listeners.remove(entry);
            }
        }
    }

    public abstract MediaPeriod createPeriod(MediaPeriodId mediaPeriodId, LongQueue longQueue, long j);
}
