/*
 * Holds a string key and reports a fixed type code from getType, the same code for every key.
 */
package unnamed;

public final class KeyedTag implements TypeProvider {
    public final String key;

    public KeyedTag(String key) {
        this.key = key;
    }

    @Override
    public final int getType() {
        return 1852994675;
    }
}
