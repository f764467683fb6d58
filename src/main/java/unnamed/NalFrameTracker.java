/*
 * Holds per-stream state for grouping NAL units into frames: a current and a previous slice
 * header, SparseArray stores, a 128-byte NAL buffer read through a BitReader, and timestamps. The
 * constructor marks the previous slice as having no slice type and as incomplete.
 * updateKeyFrameState folds the current frame type into a running key-frame flag.
 */
package unnamed;

import android.util.SparseArray;

public final class NalFrameTracker {
   public long lastTimestampUs;
   public boolean idrSeen;
   public final boolean allowMultiSlice;
   public int frameType;
   public boolean keyFrameSeen;
   public final SparseArray sliceStore;
   public final SparseArray ppsStore;
   public SliceHeader previousSlice;
   public final BitReader bitReader;
   public long prevPts;
   public boolean ended;
   public final TrackOutput output;
   public long currentPts;
   public byte[] nalBuffer;

   public final boolean ignoreSei;

   public SliceHeader currentSlice;
   public boolean started;

   public long timestampUs;
   public int seiSeen;

   public NalFrameTracker(TrackOutput output, boolean allowMultiSlice, boolean ignoreSei) {
      this.output = output;
      this.allowMultiSlice = allowMultiSlice;
      this.ignoreSei = ignoreSei;
      this.sliceStore = new SparseArray<>();
      this.ppsStore = new SparseArray<>();
      this.currentSlice = new SliceHeader();
      this.previousSlice = new SliceHeader();
      this.nalBuffer = new byte[128];
      this.bitReader = new BitReader(this.nalBuffer, 0, 0);
      this.started = false;
      this.ended = false;
      this.previousSlice.hasSliceType = false;
      this.previousSlice.complete = false;
   }

   public final void updateKeyFrameState() {
      // With allowMultiSlice, the previous slice's type decides, and only types 7 or 2 count;
      // otherwise the idrSeen flag is used.
      boolean isIdr = this.allowMultiSlice ? this.previousSlice.hasSliceType && (this.previousSlice.sliceType == 7 || this.previousSlice.sliceType == 2) : this.idrSeen;
      // The |= makes keyFrameSeen sticky, because this method never clears it. frameType 5 always
      // sets it, and frameType 1 sets it only when the check above passed.
      this.keyFrameSeen |= this.frameType == 5 || isIdr && this.frameType == 1;
   }
}
