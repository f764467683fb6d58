/*
 * Rebuilds a parcelable from a Parcel, or allocates an array of it, according to the kind byte
 * fixed at construction. createFromParcel and newArray switch on the same eight kinds (2, 3, 12,
 * 18, 24, 25, 26 and 29), so a kind added to one switch needs the same case in the other. Any
 * other kind throws IllegalStateException.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The Parcelable.Creator of several parcelables; kind says which one, reading the fields in the
 * order its writeToParcel writes them.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final byte kind;

    /**
     * kind is not checked here, so an unsupported kind only fails on the first create or newArray
     * call.
     */
    public CreatorFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 2:
                return new SavedByteArrayState(in);
            case 3:
                return new ChapterFrame(in);
            case 12:
                return new FreeformFrame(in);
            case 18:
                return new LatLng(in);
            // The list is read with SpeedSegment's class loader, so its elements come back as
            // SpeedSegment objects.
            case 24: {
                ArrayList segments = new ArrayList();
                in.readList(segments, SpeedSegment.class.getClassLoader());
                return new SlowMotionData(segments);
            }
            // The two longs come before the int in the parcel, but the constructor takes the int
            // first, so the times are read into locals beforehand.
            case 25: {
                long startTimeMs = in.readLong();
                long endTimeMs = in.readLong();
                return new SpeedSegment(in.readInt(), startTimeMs, endTimeMs);
            }
            case 26:
                return new FrameRateInfo(in);
            case 29:
                return new ScheduleParcel(in);
            default:
                throw new IllegalStateException("No parcelable of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 2:
                return new SavedByteArrayState[size];
            case 3:
                return new ChapterFrame[size];
            case 12:
                return new FreeformFrame[size];
            case 18:
                return new LatLng[size];
            case 24:
                return new SlowMotionData[size];
            case 25:
                return new SpeedSegment[size];
            case 26:
                return new FrameRateInfo[size];
            case 29:
                return new ScheduleParcel[size];
            default:
                throw new IllegalStateException("No parcelable of kind " + kind);
        }
    }
}
