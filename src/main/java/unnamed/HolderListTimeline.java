/*
 * The constructor takes each holder's timeline once and records running offsets, so counts and
 * offsets stay fixed for this object. Every lookup maps a global index to a child by scanning
 * those offsets, asks the child with the local index, and shifts indices and wraps uids in the
 * result. Play order across children comes from firstChild and nextChild, and callers skip
 * children with empty timelines.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;

/**
 * The timeline of a playlist: the timelines of its sources one after another, window and period
 * indices running on across them. Period uids are (source uid, child period uid) pairs. In
 * shuffle mode sources follow the order of shuffleOrder.
 */
public final class HolderListTimeline extends Timeline {
    public final ArrayList holders;
    public final Permutation shuffleOrder;
    public final Timeline[] timelines;
    /**
     * Sum of the window counts of earlier children; counts 2, 0, 3 give offsets 0, 2, 2.
     */
    private final int[] firstWindowIndices;
    private final int[] firstPeriodIndices;
    private final int windowCount;
    private final int periodCount;

    public HolderListTimeline(ArrayList holders, Permutation shuffleOrder) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        int size = holders.size();
        timelines = new Timeline[size];
        firstWindowIndices = new int[size];
        firstPeriodIndices = new int[size];
        int windows = 0;
        int periods = 0;
        for (int i = 0; i < size; i++) {
            Timeline timeline = ((SourceHolder) holders.get(i)).source.content.wrapped;
            timelines[i] = timeline;
            firstWindowIndices[i] = windows;
            firstPeriodIndices[i] = periods;
            windows += timeline.getWindowCount();
            periods += timeline.getPeriodCount();
        }
        windowCount = windows;
        periodCount = periods;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        // With counts 2, 0, 3, window 3 maps to child 2, local index 1.
        int child = childByWindow(windowIndex);
        timelines[child].getWindow(windowIndex - firstWindowIndices[child], window, defaultPositionProjectionUs);
        window.uid = Pair.create(((SourceHolder) holders.get(child)).uid, window.uid);
        // The child reports period indices relative to itself, so both ends are moved by its
        // period offset.
        window.firstPeriodIndex += firstPeriodIndices[child];
        window.lastPeriodIndex += firstPeriodIndices[child];
        return window;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int child = childByPeriod(periodIndex);
        timelines[child].getPeriod(periodIndex - firstPeriodIndices[child], period, setIds);
        period.windowIndex += firstWindowIndices[child];
        // The uid is wrapped only when the caller asked for ids.
        if (setIds) {
            period.uid = Pair.create(((SourceHolder) holders.get(child)).uid, period.uid);
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // The first holder whose uid equals pair.first decides; if its child lacks the period, -1
        // is returned without looking further.
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) uid;
        for (int i = 0; i < timelines.length; i++) {
            if (((SourceHolder) holders.get(i)).uid.equals(pair.first)) {
                int index = timelines[i].getIndexOfPeriod(pair.second);
                return index == -1 ? -1 : firstPeriodIndices[i] + index;
            }
        }
        return -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int child = childByPeriod(periodIndex);
        Object childUid = timelines[child].getUidOfPeriod(periodIndex - firstPeriodIndices[child]);
        return Pair.create(((SourceHolder) holders.get(child)).uid, childUid);
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        int child = firstChild(shuffleModeEnabled);
        // Empty children hold no windows; -1 when every child is empty or there are none.
        while (child != -1 && timelines[child].isEmpty()) {
            child = nextChild(child, shuffleModeEnabled);
        }
        return child == -1 ? -1 : firstWindowIndices[child];
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        int last = -1;
        // Walks every child in play order and keeps the last non-empty one, so in shuffle mode
        // this is the end of the last source in shuffled order.
        for (int child = firstChild(shuffleModeEnabled); child != -1; child = nextChild(child, shuffleModeEnabled)) {
            if (!timelines[child].isEmpty()) {
                last = firstWindowIndices[child] + timelines[child].getWindowCount() - 1;
            }
        }
        return last;
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Mode 1 stays on the same window; at the end of the play order mode 2 wraps to the first
        // window, other modes give -1.
        if (repeatMode == 1) {
            return windowIndex;
        }
        int child = childByWindow(windowIndex);
        // Windows inside one source keep their order even when shuffled.
        if (windowIndex - firstWindowIndices[child] < timelines[child].getWindowCount() - 1) {
            return windowIndex + 1;
        }
        int next = nextChild(child, shuffleModeEnabled);
        while (next != -1 && timelines[next].isEmpty()) {
            next = nextChild(next, shuffleModeEnabled);
        }
        if (next != -1) {
            return firstWindowIndices[next];
        }
        return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
    }

    private int firstChild(boolean shuffled) {
        if (timelines.length == 0) {
            return -1;
        }
        return shuffled ? shuffleOrder.newPermutation[0] : 0;
    }

    private int nextChild(int child, boolean shuffled) {
        if (!shuffled) {
            return child + 1 < timelines.length ? child + 1 : -1;
        }
        // Position of this child in the shuffled order, then the child after it; with
        // newPermutation {2, 0, 1} and indexInOldPermutation {1, 2, 0}, child 0 is at position 2
        // and is followed by child 1, and child 1 is last.
        int position = shuffleOrder.indexInOldPermutation[child] + 1;
        return position < shuffleOrder.newPermutation.length ? shuffleOrder.newPermutation[position] : -1;
    }

    private int childByWindow(int windowIndex) {
        int child = 0;
        // Takes the last child whose first index is at most windowIndex, so empty children sharing
        // an offset are passed over: with counts 2, 0, 3, window 2 maps to child 2.
        while (child + 1 < timelines.length && firstWindowIndices[child + 1] <= windowIndex) {
            child++;
        }
        return child;
    }

    private int childByPeriod(int periodIndex) {
        int child = 0;
        // Same scan over period offsets; indices past the end land on the last child.
        while (child + 1 < timelines.length && firstPeriodIndices[child + 1] <= periodIndex) {
            child++;
        }
        return child;
    }
}
