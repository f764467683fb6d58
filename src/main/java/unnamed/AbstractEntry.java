package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * Base of the Map.Entry types: equals and hashCode follow the Map.Entry contract over getKey and
 * getValue, so entries of different classes compare equal.
 */
public abstract class AbstractEntry implements Map.Entry {

    public AbstractEntry(int i) {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        return Objects.equals(getKey(), entry.getKey()) && Objects.equals(getValue(), entry.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
