/*
 * An immutable value holding one input's uri, title, label and connected flag. It has
 * field-by-field equality, a matching hash, and a display title that joins title and label with a
 * middle dot.
 */
package unnamed;

public final class InputSource {
    public final String uri;
    public final String title;
    public final String label;
    public final boolean connected;

    public InputSource(String uri, String title, String label, boolean connected) {
        // Each getClass call throws NullPointerException on a null argument, so getDisplayTitle
        // and hashCode can rely on non-null strings.
        uri.getClass();
        title.getClass();
        label.getClass();
        this.uri = uri;
        this.title = title;
        this.label = label;
        this.connected = connected;
    }

    public final String getDisplayTitle() {
        // An empty label gives the bare title; for example, "HDMI 1" with "Console" gives "HDMI 1
        // · Console".
        if (this.label.length() > 0) {
            return this.title + " \u00b7 " + this.label;
        }
        return this.title;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;
        if (!(other instanceof InputSource)) return false;

        InputSource prototype = (InputSource) other;

        if (!StringUtils.areEqual(this.uri, prototype.uri)) return false;
        if (!StringUtils.areEqual(this.title, prototype.title)) return false;
        if (!StringUtils.areEqual(this.label, prototype.label)) return false;
        return this.connected == prototype.connected;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, so equal inputs always hash alike.
        int hash = HttpUtils.hashCombine(HttpUtils.hashCombine(this.uri.hashCode() * 31, 31, this.title), 31, this.label);
        return Boolean.hashCode(this.connected) + hash;
    }

    @Override
    public final String toString() {
        return "Input(uri=" + this.uri + ", title=" + this.title + ", label=" + this.label + ", connected=" + this.connected + ")";
    }
}
