/*
 * Parcelable NamedItem that always carries the fixed name "----" plus three strings: domain,
 * description and value. Frames come either from the three-argument constructor or from a Parcel.
 * The Parcel constructor reads the strings in the order writeToParcel writes them, which
 * round-trips an instance. equals and hashCode both use exactly these three fields and skip the
 * name, keeping the two consistent. toString shows the name, domain and description but leaves out
 * value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class FreeformFrame extends NamedItem {

    public static final Parcelable.Creator<FreeformFrame> CREATOR =
            new CreatorFactory((byte) 12);

    /** The domain. */
    public final String domain;

    /** The description. */
    public final String description;

    /** The value for the frame. */
    public final String value;

    /**
     * @param domain The domain.
     * @param description The description.
     * @param value The value for the frame.
     */
    public FreeformFrame(String domain, String description, String value) {
        // Every frame gets the same name, so the name never tells two frames apart.
        super("----");
        this.domain = domain;
        this.description = description;
        this.value = value;
    }

    public FreeformFrame(Parcel in) {
        super("----");
        String domainLocal = in.readString();
        int apiLevel = BinarySearch.apiLevel;
        this.domain = domainLocal;
        this.description = in.readString();
        this.value = in.readString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact class, not just an assignable one.
        if (object == null || FreeformFrame.class != object.getClass()) {
            return false;
        }
        FreeformFrame other = (FreeformFrame) object;
        String otherDescription = other.description;
        int apiLevel = BinarySearch.apiLevel;
        // Each string is compared null-safely, so two frames with all three fields null are equal.
        return Objects.equals(description, otherDescription)
                && Objects.equals(domain, other.domain)
                && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is ((17 * 31) * 31) * 31 = 506447. Each non-null
        // string adds its own hash at its step.
        int result = 17;
        String domainLocal = domain;
        result = 31 * result + (domainLocal != null ? domainLocal.hashCode() : 0);
        String descriptionLocal = description;
        result = 31 * result + (descriptionLocal != null ? descriptionLocal.hashCode() : 0);
        String valueLocal = value;
        result = 31 * result + (valueLocal != null ? valueLocal.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The value string is not part of the text.
        return name + ": domain=" + domain + ", description=" + description;
    }

    /* Writes the fields in the order the Parcel constructor reads them. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeString(description);
        dest.writeString(value);
    }
}
