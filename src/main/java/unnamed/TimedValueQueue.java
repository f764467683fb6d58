/*
 * Stores values in two parallel circular arrays, running from head for size entries; the arrays
 * double in size when full. add keeps timestamps strictly increasing by clearing the whole queue
 * when a new timestamp is not later than the last one. pollUntil drops every entry at or before a
 * given time and returns the latest of them. The public methods are synchronized, while grow and
 * removeFirst are unsynchronized helpers that those methods call.
 */
package unnamed;

import java.util.Arrays;

/**
 * Ring buffer of values keyed by increasing timestamps.
 */
public final class TimedValueQueue {
    public int head;
    public int size;
    public long[] timestamps = new long[10];
    public Object[] values = new Object[10];

    public final void grow() {
        int capacity = this.values.length;
        int i = this.size;
        if (i < capacity) {
            return;
        }
        // The older part, from head to the end, is copied first and the wrapped part from 0 after
        // it, so the new arrays are in order from index 0. For example, with capacity 10 and head
        // 7, slots 7..9 go to 0..2 and slots 0..6 go to 3..9.
        int newCapacity = capacity * 2;
        long[] newTimestamps = new long[newCapacity];
        Object[] newValues = new Object[newCapacity];
        int length = capacity - this.head;
        System.arraycopy(this.timestamps, this.head, newTimestamps, 0, length);
        System.arraycopy(this.values, this.head, newValues, 0, length);
        int i2 = this.head;
        if (i2 > 0) {
            System.arraycopy(this.timestamps, 0, newTimestamps, length, i2);
            System.arraycopy(this.values, 0, newValues, length, this.head);
        }
        this.timestamps = newTimestamps;
        this.values = newValues;
        this.head = 0;
    }

    public final Object removeFirst() {
        // Fails when the queue is empty; pollFirst checks size first and returns null instead.
        AppContext.checkState(this.size > 0);
        Object value = this.values[this.head];
        // The slot is cleared so the queue holds no reference to a value it has removed.
        this.values[this.head] = null;
        this.head = (this.head + 1) % this.values.length;
        this.size--;
        return value;
    }

    public final synchronized void clear() {
        this.head = 0;
        this.size = 0;
        Arrays.fill(this.values, (Object) null);
    }

    public final synchronized Object pollFirst() {
        if (this.size == 0) {
            return null;
        }
        return removeFirst();
    }

    public final synchronized Object pollUntil(long maxsize) {
        long limit;
        long first;
        limit = maxsize;
        Object lastValue = null;
        while (true) {
            first = 0;
            if (true != (this.size > 0)) {
                break;
            }
            long firstTimestamp = this.timestamps[this.head];
            long delta = limit - firstTimestamp;
            // Stops at the first entry later than limit. Earlier entries are removed in order and
            // only the last is returned. For example, timestamps 10, 20 and 30 with limit 25
            // remove two entries and return the value at 20; the result is null if no entry
            // qualifies.
            if (delta < first) {
                break;
            }
            lastValue = removeFirst();
            limit = maxsize;
        }
        return lastValue;
    }

    public final synchronized void add(long timestamp, Object newValue) {
        if (this.size > 0) {
            int lastIndex = (this.head + this.size) - 1;
            int index = lastIndex % this.values.length;
            // A timestamp not greater than the newest stored one throws away every stored entry
            // before the new one is added.
            if (timestamp <= this.timestamps[index]) {
                clear();
            }
        }
        grow();
        // The tail slot follows the last entry, wrapping with the modulo; grow has already made
        // room for it.
        int tailIndex = this.head + this.size;
        int index2 = tailIndex % this.values.length;
        this.timestamps[index2] = timestamp;
        this.values[index2] = newValue;
        this.size++;
    }

    public final synchronized int size() {
        return this.size;
    }
}
