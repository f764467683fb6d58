/*
 * Pairs an immutable copy of a source list with an array of track indexes. Every variant value
 * takes the same path, and the index array is stored as given, not copied.
 */
package unnamed;

public final class IndexedTrack {
   public final ImmutableList extractor;

   public final int[] trackIndexes;

   public IndexedTrack(ImmutableList source, int[] trackIndexes, byte variant) {
      switch (variant) {
         case 1:
            this.extractor = ImmutableList.copyOf(source);
            this.trackIndexes = trackIndexes;
            return;
         case 2:
            this.extractor = ImmutableList.copyOf(source);
            this.trackIndexes = trackIndexes;
            return;
         default:
            this.extractor = ImmutableList.copyOf(source);
            this.trackIndexes = trackIndexes;
            return;
      }
   }
}
