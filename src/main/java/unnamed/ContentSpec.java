/*
 * Holds an immutable description of a piece of content: a URI, a name passed through
 * MimeTypes.normalize, an entry list, a property list and a long timestamp. Equality and hashing
 * combine all five fields, so two specs built from equal inputs compare equal and hash alike.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public final class ContentSpec {
    public final String name;
    public final List entries;
    public final ImmutableList properties;
    public final long timestamp;
    public final Uri uri;

    static {
        HttpUtils.keysOf(0, 1, 2, 3, 4);
        BinarySearch.checkCode(5);
        BinarySearch.checkCode(6);
        BinarySearch.checkCode(7);
    }

    public ContentSpec(Uri uri, String name, DrmConfiguration config, List list, ImmutableList extractorFactory, long j) {
        this.uri = uri;
        this.name = MimeTypes.normalize(name);
        this.entries = list;
        this.properties = extractorFactory;
        ImmutableList.Builder builder = ImmutableList.builder();
        // Each element of extractorFactory must be a ContentRole, because the loop casts it:
        // another type throws ClassCastException, and a null element throws NullPointerException
        // through getClass.
        for (int i = 0; i < extractorFactory.size(); i++) {
            ((ContentRole) extractorFactory.get(i)).getClass();
            builder.add(new ContentRole());
        }
        builder.build();
        this.timestamp = j;
    }

    @Override
    public final boolean equals(Object other) {
        // uri must not be null, since both equals and hashCode call methods on it; name may be
        // null and is compared with Objects.equals.
        if (this != other) {
            if (other instanceof ContentSpec) {
                ContentSpec that = (ContentSpec) other;
                if (this.uri.equals(that.uri)) {
                    String str2 = that.name;
                    int compareVal = BinarySearch.DEFAULT;
                    return Objects.equals(this.name, str2) && Objects.equals(null, null) && this.entries.equals(that.entries) && this.properties.equals(that.properties) && Long.valueOf(this.timestamp).equals(Long.valueOf(that.timestamp));
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with powers of 31 (29791 is 31 cubed and 961 is 31 squared), adds the
        // timestamp in long arithmetic, then truncates to int; for example, timestamp 5 with every
        // other hash 0 gives 5.
        int hash = this.uri.hashCode() * 31;
        String str = this.name;
        int hash2 = (hash + (str == null ? 0 : str.hashCode())) * 29791;
        int hash4 = (this.entries.hashCode() + hash2) * 961;
        long hash6 = (this.properties.hashCode() + hash4) * 31 * 31L;
        long l = this.timestamp;
        return (int) (hash6 + l);
    }
}
