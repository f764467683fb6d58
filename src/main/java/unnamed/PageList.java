/*
 * Joins the List contract with MutableItems in one type, adding nothing.
 */
package unnamed;

import java.util.List;

public interface PageList extends List, MutableItems {
}
