package unnamed;

/**
 * A splice command of an SCTE-35 section, kept as parcelable stream metadata.
 */
public abstract class ParcelCommand implements ParcelableData {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
