/*
 * Maps an object to a result using a Serializable key.
 */
package unnamed;

import java.io.Serializable;

public interface Mapper {
    Object map(Object obj, Serializable key);
}
