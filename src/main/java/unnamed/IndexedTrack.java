package unnamed;

public final class IndexedTrack {
   public final ep extractor;

   public final int[] trackIndexes;

   public IndexedTrack(EmptyValues source, int[] trackIndexes, byte variant) {
      // Every variant initializes the same way; variant only tells the constructors apart.
      switch (variant) {
         case 1:
            this.extractor = ep.i(source);
            // The array is stored as given, so a caller's later changes show through.
            this.trackIndexes = trackIndexes;
            return;
         case 2:
            this.extractor = ep.i(source);
            this.trackIndexes = trackIndexes;
            return;
         default:
            this.extractor = ep.i(source);
            this.trackIndexes = trackIndexes;
            return;
      }
   }
}
