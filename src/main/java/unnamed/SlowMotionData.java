/*
 * Parcelable holder for a list of SpeedSegment entries. The constructor accepts the list only if
 * the segments are in time order without overlap. Equality, hashing and parcel output all use that
 * list alone.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SlowMotionData implements ParcelableData {
    public static final Parcelable.Creator<SlowMotionData> CREATOR = new CreatorFactory((byte) 24);
    public final ArrayList segments;

    public SlowMotionData(ArrayList arrayList) {
        boolean z;
        this.segments = arrayList;
        if (arrayList.isEmpty()) {
            z = false;
        } else {
            long j = ((SpeedSegment) arrayList.get(0)).endTimeMs;
            z = false;
            // Each segment's start is compared with the end of the segment before it, and touching
            // is allowed. So [0,100] then [100,200] passes, while [0,100] then [50,150] sets the
            // flag. An empty or single-segment list always passes.
            for (int i = 1; i < arrayList.size(); i++) {
                if (((SpeedSegment) arrayList.get(i)).startTimeMs < j) {
                    z = true;
                }
                j = ((SpeedSegment) arrayList.get(i)).endTimeMs;
            }
        }
        // segments must not overlap
        AppContext.checkArgument(!z);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SlowMotionData.class == obj.getClass()) {
            return this.segments.equals(((SlowMotionData) obj).segments);
        }
        return false;
    }

    public final int hashCode() {
        return this.segments.hashCode();
    }

    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes only the segment list, as a generic list through writeList.
        parcel.writeList(this.segments);
    }
}
