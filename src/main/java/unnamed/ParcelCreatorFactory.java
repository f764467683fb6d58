/*
 * Rebuilds parcelled objects by kind: 4 gives UrlFrame and any other value gives FullSpanItem,
 * both for single objects and for arrays. The FullSpanItem fields are read in a fixed order:
 * position, gap direction, gap flag, then the per-span gaps.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator of FullSpanItem (kind 0) and UrlFrame (kind 4), reading the fields in
 * the order their writeToParcel writes them.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final byte kind;

    public ParcelCreatorFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 4) {
            return new UrlFrame(in);
        }
        FullSpanItem item = new FullSpanItem();
        item.position = in.readInt();
        item.gapDirection = in.readInt();
        // The flag travels as an int; only 1 reads as true, any other value as false.
        item.hasUnwantedGapAfter = in.readInt() == 1;
        int spanCount = in.readInt();
        // A count of zero or less leaves gapPerSpan at its default, and no array is read from the
        // parcel.
        if (spanCount > 0) {
            item.gapPerSpan = new int[spanCount];
            in.readIntArray(item.gapPerSpan);
        }
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 4 ? new UrlFrame[size] : new FullSpanItem[size];
    }
}
