/*
 * Base for parcelable items carrying a name, which toString returns; describeContents reports 0.
 */
package unnamed;

public abstract class NamedItem implements ParcelableData {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() { 
        return 0; 
    }

    @Override
    public String toString() { 
        return this.name; 
    }
}
