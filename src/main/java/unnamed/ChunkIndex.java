/*
 * Serves seek lookups from two parallel arrays, offsets and durations, whose entries at the same
 * index describe one segment. getOffsetForTime searches durations and returns the matching offset,
 * while seekTo searches offsets and builds a pair of SeekPoints. isReady always reports true, and
 * getPosition returns the stored durationUs.
 */
package unnamed;

public final class ChunkIndex implements SeekMap2 {
   public final long[] offsets;
   public final long[] durations;
   public final long startUs;
   public final long durationUs;
   public final int segmentCount;

   public ChunkIndex(long[] offsets, long[] durations, long startUs, long durationUs, int segmentCount) {
      this.offsets = offsets;
      this.durations = durations;
      this.startUs = startUs;
      this.durationUs = durationUs;
      this.segmentCount = segmentCount;
   }

   @Override
   public final long getPosition() {
      return durationUs;
   }

   @Override
   public final boolean isReady() {
      return true;
   }

   @Override
   public final long getOffsetForTime(long timeUs) {
      // The index found in durations selects the entry of offsets, so both arrays must be aligned
      // and of equal length.
      int index = BinarySearch.floorIndex(this.durations, timeUs, true);
      return this.offsets[index];
   }

   @Override
   public final SeekPoints seekTo(long timeUs) {
      long[] offsets = this.offsets;
      int index = BinarySearch.floorIndex(offsets, timeUs, true);
      long[] durations = this.durations;
      long offsetUs = offsets[index];
      SeekPoint firstPoint = new SeekPoint(offsetUs, durations[index]);
      // If offsets is {0, 100, 200}, timeUs is 150 and the search yields index 1, then 100 < 150
      // and index 1 is not last, so the points are (100, durations[1]) and (200, durations[2]).
      // When the match is exact or the index is last, both points are the same.
      return offsetUs < timeUs && index != offsets.length - 1 ? new SeekPoints(firstPoint, new SeekPoint(offsets[index + 1], durations[index + 1])) : new SeekPoints(firstPoint, firstPoint);
   }

   @Override
   public final int getSegmentCount() {
      return segmentCount;
   }

   @Override
   public final long getStartUs() {
      return startUs;
   }
}
