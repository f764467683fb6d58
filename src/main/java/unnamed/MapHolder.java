package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Hash map kept in flat arrays: keys, values and one int per entry holding the high bits of its
 * hash and the 1-based index of the next entry in its bucket. table holds the 1-based index of each
 * bucket's first entry. When one bucket's chain grows past MAX_CHAIN, the entries move into a
 * LinkedHashMap stored in table, and from then on every call goes to that map.
 */
public class MapHolder extends AbstractMap implements Serializable {
    /** Returned by removeKey when the key is absent, so a key mapped to null still counts. */
    public static final Object NOT_FOUND = new Object();

    public static final int MAX_CHAIN = 9;

    /** Bucket heads as int[], the delegate map after a switch, or null before the first put. */
    public transient Object table;
    public transient int[] entries;
    public transient Object[] keys;
    public transient Object[] values;
    /** Low 5 bits hold log2 of the table size; each change adds 32. */
    public transient int modCount;
    public transient int count;

    /** Spreads the hash bits so that keys with close hashes land in different buckets. */
    public static int smear(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        return (int) (0x1b873593L * Integer.rotateLeft((int) (hash * 0xcc9e2d51L), 15));
    }

    public final Map delegateMap() {
        return this.table instanceof Map ? (Map) this.table : null;
    }

    public final boolean isUnallocated() {
        return this.table == null;
    }

    public final int mask() {
        return (1 << (this.modCount & 31)) - 1;
    }

    public final int[] entryArray() {
        return this.entries;
    }

    public final Object[] keyArray() {
        return this.keys;
    }

    public final Object[] valueArray() {
        return this.values;
    }

    /** Index of key in the arrays, or -1. */
    public final int indexOf(Object key) {
        if (isUnallocated() || delegateMap() != null) {
            return -1;
        }
        int hash = smear(key);
        int mask = mask();
        int next = ((int[]) this.table)[hash & mask];
        while (next != 0) {
            int index = next - 1;
            int entry = this.entries[index];
            if ((entry & ~mask) == (hash & ~mask) && Objects.equals(key, this.keys[index])) {
                return index;
            }
            next = entry & mask;
        }
        return -1;
    }

    @Override
    public int size() {
        Map delegate = delegateMap();
        return delegate != null ? delegate.size() : this.count;
    }

    @Override
    public boolean containsKey(Object key) {
        Map delegate = delegateMap();
        return delegate != null ? delegate.containsKey(key) : indexOf(key) != -1;
    }

    @Override
    public Object get(Object key) {
        Map delegate = delegateMap();
        if (delegate != null) {
            return delegate.get(key);
        }
        int index = indexOf(key);
        return index == -1 ? null : this.values[index];
    }

    @Override
    public Object put(Object key, Object value) {
        if (isUnallocated()) {
            allocate(2);
        }
        Map delegate = delegateMap();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        int hash = smear(key);
        int mask = mask();
        int[] buckets = (int[]) this.table;
        int bucket = hash & mask;
        int next = buckets[bucket];
        int last = -1;
        int chain = 0;
        while (next != 0) {
            int index = next - 1;
            int entry = this.entries[index];
            if ((entry & ~mask) == (hash & ~mask) && Objects.equals(key, this.keys[index])) {
                Object old = this.values[index];
                this.values[index] = value;
                return old;
            }
            last = index;
            next = entry & mask;
            chain++;
        }
        if (chain >= MAX_CHAIN) {
            // A chain this long means colliding hashes; the linked map keeps lookups bounded.
            LinkedHashMap linked = new LinkedHashMap();
            for (int i = 0; i < this.count; i++) {
                linked.put(this.keys[i], this.values[i]);
            }
            this.table = linked;
            this.entries = null;
            this.keys = null;
            this.values = null;
            this.modCount += 32;
            return linked.put(key, value);
        }
        int index = this.count;
        if (index + 1 > mask) {
            // The next-entry field has only the mask bits, so the table grows before it fills.
            rehash((this.modCount & 31) + 1);
            return put(key, value);
        }
        if (index == this.keys.length) {
            int capacity = Math.max(4, index * 2);
            this.entries = Arrays.copyOf(this.entries, capacity);
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        this.keys[index] = key;
        this.values[index] = value;
        this.entries[index] = hash & ~mask;
        if (last == -1) {
            buckets[bucket] = index + 1;
        } else {
            this.entries[last] = (this.entries[last] & ~mask) | (index + 1);
        }
        this.count = index + 1;
        this.modCount += 32;
        return null;
    }

    public final void allocate(int bits) {
        int capacity = 1 << bits;
        this.table = new int[capacity];
        this.entries = new int[capacity];
        this.keys = new Object[capacity];
        this.values = new Object[capacity];
        this.modCount = (this.modCount & ~31) | bits;
    }

    /** Rebuilds the bucket table with 2^bits buckets from the keys already stored. */
    public final void rehash(int bits) {
        int mask = (1 << bits) - 1;
        int[] buckets = new int[mask + 1];
        for (int index = 0; index < this.count; index++) {
            int hash = smear(this.keys[index]);
            int bucket = hash & mask;
            this.entries[index] = (hash & ~mask) | buckets[bucket];
            buckets[bucket] = index + 1;
        }
        this.table = buckets;
        this.modCount = (this.modCount & ~31) | bits;
    }

    @Override
    public Object remove(Object key) {
        Map delegate = delegateMap();
        if (delegate != null) {
            return delegate.remove(key);
        }
        Object old = removeKey(key);
        return old == NOT_FOUND ? null : old;
    }

    /** Removes key and returns its value, or NOT_FOUND when it was absent. */
    public final Object removeKey(Object key) {
        if (isUnallocated()) {
            return NOT_FOUND;
        }
        int mask = mask();
        int index = StringUtils.removeEntry(key, null, mask, this.table, this.entries, this.keys, null);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object old = this.values[index];
        removeAt(index, mask);
        this.count--;
        this.modCount += 32;
        return old;
    }

    /**
     * Fills the slot at index, already unlinked from its bucket, with the last entry so the arrays
     * stay dense. The caller lowers count afterwards.
     */
    public final void removeAt(int index, int mask) {
        int last = this.count - 1;
        if (index < last) {
            Object key = this.keys[last];
            this.keys[index] = key;
            this.values[index] = this.values[last];
            this.entries[index] = this.entries[last];
            // Whatever pointed at the last entry now points at its new slot.
            int[] buckets = (int[]) this.table;
            int bucket = smear(key) & mask;
            if (buckets[bucket] == last + 1) {
                buckets[bucket] = index + 1;
            } else {
                int previous = buckets[bucket] - 1;
                while ((this.entries[previous] & mask) != last + 1) {
                    previous = (this.entries[previous] & mask) - 1;
                }
                this.entries[previous] = (this.entries[previous] & ~mask) | (index + 1);
            }
        }
        this.keys[last] = null;
        this.values[last] = null;
        this.entries[last] = 0;
    }

    @Override
    public void clear() {
        if (isUnallocated()) {
            return;
        }
        this.modCount += 32;
        if (delegateMap() != null) {
            // Back to the compact form; the next put allocates again.
            this.table = null;
        } else {
            Arrays.fill(this.keys, 0, this.count, null);
            Arrays.fill(this.values, 0, this.count, null);
            Arrays.fill(this.entries, 0, this.count, 0);
            Arrays.fill((int[]) this.table, 0);
        }
        this.count = 0;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        Map delegate = delegateMap();
        if (delegate != null) {
            for (Object o : delegate.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                out.writeObject(e.getKey());
                out.writeObject(e.getValue());
            }
        } else {
            for (int i = 0; i < this.count; i++) {
                out.writeObject(this.keys[i]);
                out.writeObject(this.values[i]);
            }
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            Object key = in.readObject();
            put(key, in.readObject());
        }
    }

    @Override
    public Set entrySet() {
        return new MapViewSet(this, (byte) 0);
    }

    @Override
    public Set keySet() {
        return new MapViewSet(this, (byte) 1);
    }

    @Override
    public Collection values() {
        return new CollectionView(this, (byte) 1);
    }
}
