/*
 * Parcelable named frame carrying a description and a URL, with its id passed up to NamedItem as
 * the name. The parcel constructor reads name, description and url in the order writeToParcel
 * writes them. equals requires the same class, an equal name, and equal description and url, where
 * either may be null. hashCode folds in the same three fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class UrlFrame extends NamedItem {
    public static final Parcelable.Creator<UrlFrame> CREATOR = new ParcelCreatorFactory((byte) 4);
    public final String description;
    public final String url;

    public UrlFrame(String id, String description, String url) {
        super(id);
        this.description = description;
        this.url = url;
    }

    public UrlFrame(Parcel parcel) {
        super(parcel.readString());
        int i = BinarySearch.SDK_INT;
        this.description = parcel.readString();
        this.url = parcel.readString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && UrlFrame.class == obj.getClass()) {
                UrlFrame thatObj = (UrlFrame) obj;
                // The name is compared with equals directly, so it is expected to be non-null.
                if (this.name.equals(thatObj.name)) {
                    String str = thatObj.description;
                    int i = BinarySearch.SDK_INT;
                    if (Objects.equals(this.description, str) && Objects.equals(this.url, thatObj.url)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from hashCombine over the name, adds the description's hash, multiplies by 31 and
        // adds the URL's hash; a null field contributes 0.
        int iHashCode = HttpUtils.hashCombine(527, 31, this.name) + (this.description != null ? this.description.hashCode() : 0);
        return (iHashCode * 31) + (this.url != null ? this.url.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The description is left out of the string.
        return this.name + ": url=" + this.url;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.description);
        out.writeString(this.url);
    }
}
