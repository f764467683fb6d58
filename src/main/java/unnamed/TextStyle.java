package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A text style as a set of named properties; inheriting from another style fills in the
 * properties this one leaves unset.
 */
public final class TextStyle {
    public final HashMap properties = new HashMap();

    public TextStyle inherit(TextStyle ancestor) {
        if (ancestor != null) {
            for (Object entry : ancestor.properties.entrySet()) {
                Map.Entry property = (Map.Entry) entry;
                properties.putIfAbsent(property.getKey(), property.getValue());
            }
        }
        return this;
    }
}
