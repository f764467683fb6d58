package unnamed;

/**
 * One entry of a shelf feed: title, meta line, cover image URL and the https link opened in the
 * source app (null when the entry has none).
 */
public final class ShelfItem {
    public final String title;
    public final String meta;
    public final String cover;
    public final String link;

    public ShelfItem(String title, String meta, String cover, String link) {
        this.title = title;
        this.meta = meta;
        this.cover = cover;
        this.link = link;
    }
}
