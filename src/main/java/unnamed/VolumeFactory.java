package unnamed;

import android.util.SparseBooleanArray;

/**
 * Collects the event flags raised for one listener; build hands out a copy of the set so far.
 */
public final class VolumeFactory {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public void add(int flag) {
        this.flags.append(flag, true);
    }

    public SparseBooleanArray build() {
        return this.flags.clone();
    }
}
