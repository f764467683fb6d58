package unnamed;

import java.io.IOException;
import java.util.NoSuchElementException;

public abstract class ArrayUtil extends StringUtils {
    public static void copyObjectArray(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        // These calls make a null array fail here, before any copy starts.
        source.getClass();
        destination.getClass();
        // Copies endIndex - startIndex elements. If endIndex is below startIndex, the length is
        // negative and arraycopy throws.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * The separator goes only between elements, with no prefix or suffix. An empty array yields an
     * empty string.
     */
    public static String joinToString(String separator, Object[] elements) throws IOException {
        elements.getClass();
        StringBuilder sb = new StringBuilder();
        ((Appendable) sb).append((CharSequence) "");
        int i = 0;
        for (Object element : elements) {
            i++;
            if (i > 1) {
                ((Appendable) sb).append((CharSequence) separator);
            }
            HomeHelpers.appendValue(sb, element, null);
        }
        ((Appendable) sb).append((CharSequence) "");
        return sb.toString();
    }

    public static void copyByteArray(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        source.getClass();
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * Returns the only char. An empty array throws NoSuchElementException.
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
}
