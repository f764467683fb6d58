package unnamed;

/** Pairs an index with a timestamp. */
public final class IndexedTimestamp {
  /**
   * Both fields are final, so the pair never changes once built.
   */
  public final int index;
  public final long timestamp;

  public IndexedTimestamp(int index, long timestamp) {
    this.index = index;
    this.timestamp = timestamp;
  }
}
