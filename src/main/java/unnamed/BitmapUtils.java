package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Bitmap and small collection helpers; SetUtilsKt builds on it.
 */
public abstract class BitmapUtils {
    /** An immutable set holding just element. */
    public static Set singleton(Object element) {
        return Collections.singleton(element);
    }
}
