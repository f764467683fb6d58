/*
 * Immutable parcelable time range in ms with a speed divisor; the constructor requires start to be
 * before end. equals and hashCode use all three fields. toString formats them with Locale.US, and
 * writeToParcel writes start, end and divisor in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

public final class SpeedSegment implements Parcelable {
    public static final Parcelable.Creator<SpeedSegment> CREATOR = new CreatorFactory((byte) 25);
    public final long endTimeMs;
    public final long startTimeMs;
    public final int speedDivisor;

    public SpeedSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
        // Empty or reversed ranges are rejected: 500 to 500 fails, while 500 to 501 passes.
        AppContext.checkTrue(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && SpeedSegment.class == other.getClass()) {
                SpeedSegment speedSegment = (SpeedSegment) other;
                return this.startTimeMs == speedSegment.startTimeMs && this.endTimeMs == speedSegment.endTimeMs && this.speedDivisor == speedSegment.speedDivisor;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fields are boxed into an array so Arrays.hashCode combines them in field order with
        // multiplier 31.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }

    @Override
    public final String toString() {
        int i = BinarySearch.SDK_INT;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "Segment: startTimeMs=%d, endTimeMs=%d, speedDivisor=%d", Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order must match the order in which the CREATOR reads the fields back.
        dest.writeLong(this.startTimeMs);
        dest.writeLong(this.endTimeMs);
        dest.writeInt(this.speedDivisor);
    }
}
