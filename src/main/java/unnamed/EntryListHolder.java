package unnamed;

import java.util.List;

/**
 * Holds the ImmutableList built from a list. DEFAULT_VALUE is always 0.
 */
public final class EntryListHolder {
    public static final int DEFAULT_VALUE;
    public final ImmutableList entries;

    // Built once at class load; the results are not kept.
    static {
        DEFAULT_VALUE = 0;
        new EntryListHolder(ImmutableList.of());
        BinarySearch.intToStringMaxRadix(0);
        BinarySearch.intToStringMaxRadix(1);
    }

    public EntryListHolder(List list) {
        super();
        this.entries = ImmutableList.copyOf(list);
    }
}
