package unnamed;

/** Identifies a media period by its uid and a set of index values. */
public final class MediaPeriodId {
  public final Object periodUid;
  /**
   * The index fields use -1 for unset.
   */
  public final int adGroupIndex;
  public final int adIndexInAdGroup;
  public final long positionUs;
  public final int nextAdGroupIndex;

  public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long positionUs, int nextAdGroupIndex) {
    this.periodUid = periodUid;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
    this.positionUs = positionUs;
    this.nextAdGroupIndex = nextAdGroupIndex;
  }

  /**
   * Creates an identifier with only the period uid set.
   *
   * @param periodUid The unique id of the period.
   */
  public MediaPeriodId(Object periodUid) {
    // Delegates with position -1 and all indices unset.
    this(-1L, periodUid);
  }

  /**
   * Creates an identifier with the period uid and the position set.
   *
   * @param positionUs The position value.
   * @param periodUid The unique id of the period.
   */
  public MediaPeriodId(long positionUs, Object periodUid) {
    this(periodUid, -1, -1, positionUs, -1);
  }

  /**
   * Creates an identifier with the period uid, the position and the next ad group index set.
   *
   * @param periodUid The unique id of the period.
   * @param positionUs The position value.
   * @param nextAdGroupIndex The next ad group index.
   */
  public MediaPeriodId(Object periodUid, long positionUs, int nextAdGroupIndex) {
    this(periodUid, -1, -1, positionUs, nextAdGroupIndex);
  }

  /**
   * Returns an instance with the given period uid.
   *
   * @param newPeriodUid A new period uid.
   * @return This instance if the uid is equal, else a copy with the new uid.
   */
  public MediaPeriodId withPeriodUid(Object newPeriodUid) {
    // periodUid must be non-null; if the uid is equal, this same instance comes back and no object
    // is allocated.
    return periodUid.equals(newPeriodUid) ? this : new MediaPeriodId(
        newPeriodUid,
        adGroupIndex,
        adIndexInAdGroup,
        positionUs,
        nextAdGroupIndex);
  }

  /**
   * Returns whether the ad group index is set.
   */
  public boolean isAd() {
    // Only adGroupIndex decides this; adIndexInAdGroup is not checked.
    return adGroupIndex != -1;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MediaPeriodId)) {
      return false;
    }

    MediaPeriodId mediaPeriodId = (MediaPeriodId) obj;
    // Every field counts, position included, so ids that differ only in position aren't equal.
    return
        periodUid.equals(
            mediaPeriodId.periodUid) &&
        this.adGroupIndex == mediaPeriodId.adGroupIndex &&
        adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup &&
        positionUs == mediaPeriodId.positionUs &&
        nextAdGroupIndex == mediaPeriodId.nextAdGroupIndex;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + periodUid.hashCode();
    result = 31 * result + adGroupIndex;
    result = 31 * result + adIndexInAdGroup;
    // Only the low 32 bits of the position are hashed. Ids equal under equals still hash alike,
    // because equals compares the full long.
    result = 31 * result + (int) positionUs;
    result = 31 * result + nextAdGroupIndex;
    return result;
  }
}
