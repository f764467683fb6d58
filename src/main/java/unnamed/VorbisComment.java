/*
 * Immutable key and value pair that prints as "VC: key=value" and flattens into a Parcel as two
 * strings.
 */
package unnamed;

import android.os.Parcel;

/**
 * One Vorbis comment, a key and its value.
 */
public final class VorbisComment implements ParcelableData {
    public final String key;
    public final String value;

    public VorbisComment(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "VC: " + key + "=" + value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key goes in first, then the value, so whatever reads this parcel must take the
        // strings back in that order.
        dest.writeString(key);
        dest.writeString(value);
    }
}
