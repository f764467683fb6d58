package unnamed;

/** An index with a mutable count and an enabled flag. */
public final class Slot {

  /**
   * Only count changes after construction. index and enabled are fixed.
   */
  public final int index;
  public final boolean enabled;
  public int count;

  public Slot(int index, int count, boolean enabled) {
    this.index = index;
    this.enabled = enabled;
    this.count = count;
  }
}
