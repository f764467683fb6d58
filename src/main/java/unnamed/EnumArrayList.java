/*
 * A read-only list over an enum array that answers membership and position by ordinal, without
 * scanning. Lookups succeed only when each value sits at the index equal to its ordinal, as in an
 * enum's full values() array; otherwise they report not found.
 */
package unnamed;

import java.io.Serializable;

public final class EnumArrayList extends ImmutableBase implements PageList, Serializable {
    public final Enum[] values;

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override // unnamed.ImmutableBase, java.util.List
    public final boolean contains(Object obj) {
        Enum r0 = obj instanceof Enum ? (Enum) obj : null;
        if (r0 != null) {
            int ordinal = r0.ordinal();
            Enum[] enumArr = this.values;
            enumArr.getClass();
            // A value counts only if values[ordinal] is that same instance. For an enum A,B,C and
            // the list [B], B has ordinal 1, which is outside length 1, so contains returns false.
            if ((ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null) == r0) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.ImmutableBase, java.util.List
    public final Object get(int i) {
        Enum[] enumArr = this.values;
        int length = enumArr.length;
        if (i >= 0 && i < length) {
            return enumArr[i];
        }
        throw new IndexOutOfBoundsException(HttpUtils.concatFourParts("index: ", i, ", size: ", length));
    }

    @Override // unnamed.ImmutableBase, java.util.List
    public final int indexOf(Object obj) {
        Enum r0 = obj instanceof Enum ? (Enum) obj : null;
        if (r0 == null) {
            return -1;
        }
        int ordinal = r0.ordinal();
        Enum[] enumArr = this.values;
        enumArr.getClass();
        return (ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null) == r0 ? ordinal : -1;
    }

    @Override // unnamed.ImmutableBase, java.util.List
    public final int lastIndexOf(Object obj) {
        Enum r0 = obj instanceof Enum ? (Enum) obj : null;
        if (r0 == null) {
            return -1;
        }
        int ordinal = r0.ordinal();
        Enum[] enumArr = this.values;
        enumArr.getClass();
        // This matches indexOf, because the ordinal check allows at most one matching index.
        return (ordinal >= 0 && ordinal < enumArr.length ? enumArr[ordinal] : null) == r0 ? ordinal : -1;
    }

    public EnumArrayList(Enum[] enumArr) {
        super(0);
        // getClass() rejects a null array with a NullPointerException; the array is kept as given.
        enumArr.getClass();
        this.values = enumArr;
    }
}
