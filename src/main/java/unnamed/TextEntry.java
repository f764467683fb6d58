/*
 * Holds a frame id, an optional description and a list of values, and prints or parcels them in
 * that order.
 */
package unnamed;

import android.os.Parcel;

import java.util.List;

/**
 * A text information frame: its id, an optional description and its values.
 */
public final class TextEntry extends NamedItem {
    public final String description;
    public final List values;

    public TextEntry(String id, String description, List values) {
        // The id is stored as the inherited name.
        super(id);
        this.description = description;
        this.values = values;
    }

    @Override
    public String toString() {
        return name + ": description=" + description + ": values=" + values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A reader must take the fields back in this order: name, description, then the list.
        dest.writeString(name);
        dest.writeString(description);
        dest.writeList(values);
    }
}
