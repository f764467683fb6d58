/*
 * A Parcelable holder for a name and a byte array. Equality and hashing compare the array
 * contents, not the array reference.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class SavedByteArrayState extends NamedItem {
    public static final Parcelable.Creator<SavedByteArrayState> CREATOR = new CreatorFactory((byte) 2);
    public final byte[] data;

    /**
     * The read order must match writeToParcel: the string first, then the byte array.
     */
    public SavedByteArrayState(Parcel in) {
        super(in.readString());
        this.data = in.createByteArray();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class cls2 = SavedByteArrayState.class;
            if (cls2 == cls) {
                SavedByteArrayState savedByteArrayState = (SavedByteArrayState) obj;
                if (this.name.equals(savedByteArrayState.name) && Arrays.equals(this.data, savedByteArrayState.data)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the content hash of data, so two objects with equal names and equal arrays hash
        // alike, in line with equals.
        return Arrays.hashCode(this.data) + HttpUtils.hashCombine(527, 31, this.name);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByteArray(this.data);
    }

    public SavedByteArrayState(String sink, byte[] bArr) {
        super(sink);
        this.data = bArr;
    }
}
