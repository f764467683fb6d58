/*
 * Hands out one CacheSlot per int key, creating and storing it in the SparseArray the first time
 * that key is asked for.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class EntryCache {
    public SparseArray entries;

    public Set keys;

    public int count;

    /**
     * entries must be assigned before this is called; nothing here creates it.
     */
    public final CacheSlot obtain(int i) {
        SparseArray sparseArray = this.entries;
        CacheSlot cacheSlot = (CacheSlot) sparseArray.get(i);
        if (cacheSlot != null) {
            return cacheSlot;
        }
        CacheSlot cacheSlot2 = new CacheSlot();
        sparseArray.put(i, cacheSlot2);
        return cacheSlot2;
    }
}
