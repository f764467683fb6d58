package unnamed;

import java.lang.reflect.Field;

/**
 * A reflected View field shared by the list code; nothing in this app looks one up.
 */
public final class ViewFields {
    public static Field cachedField;
}
