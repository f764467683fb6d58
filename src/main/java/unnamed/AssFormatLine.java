/*
 * Parses a comma-separated "Format:" header into column positions and then tests those positions
 * against a bit mask. parse records where the start, end, style and text columns sit and how many
 * columns there are. matchesFlags then reads styleFlags as a set of comparisons between those
 * stored positions.
 */
package unnamed;

import android.text.TextUtils;

public final class AssFormatLine {
    public int fieldCount;
    public int startIndex;
    public int styleFlags;
    public int styleIndex;
    public int textIndex;

    /**
     * The text after the 7-character prefix is split on commas and each name is trimmed and
     * lower-cased. For example, "Format: Layer, Start, End, Style, Text" gives start 1, end 2,
     * style 3, text 4 and fieldCount 5. A missing start, end or text column returns null, while a
     * missing style leaves styleIndex at -1. A name repeated later overwrites the earlier index.
     */
    public static AssFormatLine parse(String formatLine) {
        AppContext.checkArgument(formatLine.startsWith("Format:"));
        String[] fields = TextUtils.split(formatLine.substring(7), ",");
        int end = -1;
        int start = -1;
        int text = -1;
        int style = -1;
        for (int index = 0; index < fields.length; index++) {
            String name = AutoCloseableKt.toLowerCase(fields[index].trim());
            name.getClass();
            switch (name) {
                case "start":
                    start = index;
                    break;
                case "end":
                    end = index;
                    break;
                case "text":
                    text = index;
                    break;
                case "style":
                    style = index;
                    break;
            }
        }
        if (start == -1 || end == -1 || text == -1) {
            return null;
        }
        // Mapping as written: styleFlags receives the start column's index and startIndex receives
        // the end column's index, and matchesFlags reads them under these names.
        AssFormatLine assFormatLine = new AssFormatLine();
        assFormatLine.styleFlags = start;
        assFormatLine.startIndex = end;
        assFormatLine.styleIndex = style;
        assFormatLine.textIndex = text;
        assFormatLine.fieldCount = fields.length;
        return assFormatLine;
    }

    /**
     * Each 3-bit group of styleFlags (bits 0–2, 4–6, 8–10, 12–14) lists the allowed outcomes of
     * one comparison, coded 1 for greater, 2 for equal and 4 for less. The comparisons are text vs
     * startIndex, text vs styleIndex, fieldCount vs startIndex and fieldCount vs styleIndex. An
     * empty group is skipped. Example: styleFlags 3, textIndex 4 and startIndex 2 give outcome 1,
     * and 1 & 3 is nonzero, so the first group passes.
     */
    public boolean matchesFlags() {
        int i = this.styleFlags;
        if ((i & 7) != 0) {
            int i2 = this.textIndex;
            int i3 = this.startIndex;
            if (((i2 > i3 ? 1 : i2 == i3 ? 2 : 4) & i) == 0) {
                return false;
            }
        }
        if ((i & 112) != 0) {
            int i4 = this.textIndex;
            int i5 = this.styleIndex;
            if (((i4 > i5 ? 1 : i4 == i5 ? 2 : 4) << 4 & i) == 0) {
                return false;
            }
        }
        if ((i & 1792) != 0) {
            int i6 = this.fieldCount;
            int i7 = this.startIndex;
            if (((i6 > i7 ? 1 : i6 == i7 ? 2 : 4) << 8 & i) == 0) {
                return false;
            }
        }
        if ((i & 28672) != 0) {
            int i8 = this.fieldCount;
            int i9 = this.styleIndex;
            if (((i8 > i9 ? 1 : i8 == i9 ? 2 : 4) << 12 & i) == 0) {
                return false;
            }
        }
        return true;
    }
}
