/*
 * Static helpers over arrays: range copies through System.arraycopy, joining elements into one
 * string, taking the sole element of a char array, building fixed or growable lists, and throwing
 * an index-overflow error. The copy methods treat endIndex as exclusive, so they copy endIndex
 * minus startIndex elements.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class ArrayUtil extends StringUtils {
    public static void copyObjectArray(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        // The getClass calls make a null source or destination fail with NullPointerException
        // before any copying starts.
        source.getClass();
        destination.getClass();
        // For example, startIndex 2 and endIndex 5 copy source[2], source[3] and source[4] into
        // destination from destinationOffset on.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static String joinToString(String separator, Object[] elements) throws IOException {
        elements.getClass();
        StringBuilder sb = new StringBuilder();
        ((Appendable) sb).append((CharSequence) "");
        // i counts the elements seen so far, so the separator goes before every element but the
        // first: ["a", "b"] with ", " gives "a, b", and an empty array gives "".
        int i = 0;
        for (Object element : elements) {
            i++;
            if (i > 1) {
                ((Appendable) sb).append((CharSequence) separator);
            }
            // Each element is rendered into the same builder by HomeHelpers.writeObjectReference.
            HomeHelpers.writeObjectReference(sb, element, null);
        }
        ((Appendable) sb).append((CharSequence) "");
        return sb.toString();
    }

    public static void copyByteArray(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        source.getClass();
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * Succeeds only for a one-element array; an empty array throws NoSuchElementException, and a
     * longer one is passed to TaggedFunctions.throwIllegalArgument.
     */
    public static char single(char[] chars) {
        int length = chars.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length == 1) {
            return chars[0];
        } else {
            TaggedFunctions.throwIllegalArgument("Array has more than one element.");
            return 0;
        }
    }

    /** A fixed-size list view of the elements. */
    public static List listOf(Object... elements) {
        // Arrays.asList is backed by the array, so set calls write through to it and add or remove
        // throw.
        return Arrays.asList(elements);
    }

    /** A new ArrayList holding the elements. */
    public static ArrayList asList(Object... elements) {
        // Copying into an ArrayList gives a list that can grow and no longer shares storage with
        // the array.
        return new ArrayList(Arrays.asList(elements));
    }

    public static ArrayList toArrayList(Object... elements) {
        // Gives the same result as asList.
        return asList(elements);
    }

    /** A new ArrayList of the elements that are not null. */
    public static ArrayList listOfNotNull(Object... elements) {
        ArrayList list = new ArrayList();
        for (Object element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
