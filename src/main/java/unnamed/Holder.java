package unnamed;

/**
 * Something that holds a list of entries, such as the track groups of a player.
 */
public interface Holder {
    EntryListHolder items();
}
