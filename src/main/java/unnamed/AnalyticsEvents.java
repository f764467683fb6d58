package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * One batch of player events: the flags raised, and for each flag the PeriodRequest (event
 * time) of its latest event.
 */
public final class AnalyticsEvents {
    public final SparseBooleanArray flags;
    public final SparseArray eventTimes;

    public AnalyticsEvents(SparseBooleanArray flags, SparseArray eventTimes) {
        this.flags = flags;
        SparseArray times = new SparseArray(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int flag = flags.keyAt(i);
            times.append(flag, eventTimes.get(flag));
        }
        this.eventTimes = times;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }
}
