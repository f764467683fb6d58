/*
 * Holds a comment frame under the fixed name COMM. toString prints the name and all three strings.
 */
package unnamed;

import android.os.Parcel;

/**
 * A comment frame ("COMM"): the comment text with its language and description.
 */
public final class LocalizedEntry extends NamedItem {
    public final String language;
    public final String description;
    public final String text;

    public LocalizedEntry(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public String toString() {
        return name + ": language=" + language + ", description=" + description + ", text=" + text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three strings are written, not the name, and a Parcel must be read back in this
        // same order: language, description, text.
        dest.writeString(language);
        dest.writeString(description);
        dest.writeString(text);
    }
}
