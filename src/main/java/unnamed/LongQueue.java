package unnamed;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Storage used either as a ring of long values or as a cache of allocations that is trimmed to a
 * target size.
 */
public final class LongQueue {

  /**
   * The fields serve two modes. In the ring, capacity is the index mask and storage a long[]. In
   * the cache, capacity counts held allocations and head is the target size.
   */
  public int capacity;
  public Object storage;
  public int head;
  public int size;

  /** Creates an instance backed by an allocation array. */
  public LongQueue() {
    this.capacity = 0;
    // Instances built here hold a BufferAllocation array, so poll must not be used on them.
    this.storage = new BufferAllocation[100];
  }

  public long poll() {
    if (this.size == 0) throw new NoSuchElementException();
    long[] storage = (long[]) this.storage;
    int head = this.head;
    long value = storage[head];
    // capacity serves as the index mask of the ring
    this.head = this.capacity & head + 1;
    this.size--;
    return value;
  }

  /** Sets the target size and trims the cache when the target shrinks. */
  public synchronized void setHead(int head) {
    boolean shrinking = head < this.head;
    this.head = head;
    // Only a shrinking target trims. Growing just records the new value.
    if (shrinking) this.trimToLimit();
  }

  /** Drops cached allocations beyond what the target size still needs. */
  public synchronized void trimToLimit() {
    // The target is counted in 65536-unit blocks, rounded up, so 100000 needs 2. Entries from
    // max(0, blocks - size) up to capacity are cleared.
    int targetLimit = BinarySearch.ceilDivide(this.head, 65536);
    int cleanThreshold = Math.max(0, targetLimit - this.size);
    int currentLimit = this.capacity;
    if (cleanThreshold >= currentLimit) return;
    Arrays.fill((BufferAllocation[]) this.storage, cleanThreshold, currentLimit, null);
    this.capacity = cleanThreshold;
  }

  /** Creates an instance without storage. */
  public LongQueue(int capacity) {
  }
}
