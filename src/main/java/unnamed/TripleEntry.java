/*
 * Holds a key with two conflicting values and builds the duplicate-key exception; for example, key
 * a with b and c gives "Multiple entries with same key: a=b and a=c".
 */
package unnamed;

public final class TripleEntry {
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleEntry(Object key, Object value, Object nextValue) {
        this.first = key;
        this.second = value;
        this.third = nextValue;
    }

    public final IllegalArgumentException createDuplicateKeyException() {
        Object key = this.first;
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + this.second + " and " + key + "=" + this.third);
    }
}
