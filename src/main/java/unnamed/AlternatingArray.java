/*
 * Presents every other slot of a backing array as a read-only list, starting at slot 0 or, when
 * reversed, at slot 1.
 */
package unnamed;

import java.util.Objects;

public final class AlternatingArray extends ImmutableList {
    public final transient Object[] elements;
    public final transient boolean reversed;
    public final transient int length;

    public AlternatingArray(Object[] objArr, int i, int i2) {
        this.elements = objArr;
        this.reversed = i != 0;
        this.length = i2;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int i) {
        HomeHelpers.checkElementIndex(i, this.length);
        Object[] objArr = this.elements;
        // The index is 2i, plus 1 when reversed: i = 2 reads slot 5 if reversed and slot 4
        // otherwise. A null in that slot throws.
        Object obj = objArr[(i + i) + (this.reversed ? 1 : 0)];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
