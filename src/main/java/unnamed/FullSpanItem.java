/*
 * Parcelable record of a position, a gap direction, an unwanted-gap flag and a per-span gap array,
 * with a readable toString. writeToParcel writes the three scalars first, then either the array
 * length and contents or a single 0. A null array and an empty array therefore look the same in
 * the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
    public static final Parcelable.Creator<FullSpanItem> CREATOR = new ParcelCreatorFactory((byte) 0);
    public int[] gapPerSpan;
    public boolean hasUnwantedGapAfter;
    public int position;
    public int gapDirection = 0;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FullSpanItem{mPosition=" + this.position + ", mGapDir=" + this.gapDirection + ", mHasUnwantedGapAfter=" + this.hasUnwantedGapAfter + ", mGapPerSpan=" + Arrays.toString(this.gapPerSpan) + '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeInt(this.gapDirection);
        dest.writeInt(this.hasUnwantedGapAfter ? 1 : 0);
        // A reader must read the length first and read the array only when the length is positive.
        if (this.gapPerSpan != null && this.gapPerSpan.length > 0) {
            dest.writeInt(this.gapPerSpan.length);
            dest.writeIntArray(this.gapPerSpan);
            return;
        }
        dest.writeInt(0);
    }
}
