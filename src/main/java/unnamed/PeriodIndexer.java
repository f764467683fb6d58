package unnamed;

/** Maps an object to an index. */
public interface PeriodIndexer {
  /**
   * Returns the index associated with the provided object.
   *
   * @param periodUid The object to look up.
   * @return The index.
   */
  int indexOf(Object periodUid);
}
