/*
 * Supplies a new ArrayList with initial capacity two on each get call.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements Supplier, Serializable {

    @Override
    public Object get() {
        return new ArrayList(2);
    }
}
