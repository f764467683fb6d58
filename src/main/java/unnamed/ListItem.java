/*
 * Immutable value holding the four strings of one list entry, with value equality. Title, meta and
 * image are compared with equals and hashed directly, so they must not be null for equals or
 * hashCode to work. The url may be null: it is compared through StringUtils.areEqual and adds 0 to
 * the hash when null. This keeps two items with null urls equal and giving the same hash.
 */
package unnamed;

public final class ListItem {
    public final String title;
    public final String meta;
    public final String image;
    public final String url;

    public ListItem(String str, String str2, String str3, String str4) {
        this.title = str;
        this.meta = str2;
        this.image = str3;
        this.url = str4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ListItem) {
            ListItem listItem = (ListItem) obj;
            if (this.title.equals(listItem.title) && this.meta.equals(listItem.meta) && this.image.equals(listItem.image) && StringUtils.areEqual(this.url, listItem.url)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int hashCombine = HttpUtils.hashCombine(HttpUtils.hashCombine(this.title.hashCode() * 31, 31, this.meta), 31, this.image);
        String str = this.url;
        return hashCombine + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "Item(title=" + this.title + ", meta=" + this.meta + ", image=" + this.image + ", url=" + this.url + ")";
    }
}
