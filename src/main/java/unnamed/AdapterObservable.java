/*
 * Keeps the RecyclerList observers of one adapter and passes each change notice on to every one of
 * them.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Tells the lists showing an adapter that its items changed.
 */
public final class AdapterObservable {
    public final ArrayList observers = new ArrayList();

    public final boolean hasObservers() {
        return !this.observers.isEmpty();
    }

    public final void notifyChanged() {
        // Walking from the end lets an observer remove itself during its callback without the loop
        // skipping the others.
        for (int i = this.observers.size() - 1; i >= 0; i--) {
            ((RecyclerList) this.observers.get(i)).onDataChanged();
        }
    }

    public final void notifyRangeChanged(int start, int count) {
        for (int i = this.observers.size() - 1; i >= 0; i--) {
            ((RecyclerList) this.observers.get(i)).onRangeChanged(start, count);
        }
    }
}
