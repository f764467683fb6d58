package unnamed;

import java.nio.charset.Charset;

/**
 * Character tables of the QR data modes.
 */
public final class ModeCharsets {
    /** Alphanumeric-mode code of each char below 0x60, or -1 when the mode cannot hold it. */
    public static final int[] kanjiMap = {
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        36, -1, -1, -1, 37, 38, -1, -1, -1, -1, 39, 40, -1, 41, 42, 43,
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 44, -1, -1, -1, -1, -1,
        -1, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
        25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, -1, -1, -1, -1, -1,
    };

    private ModeCharsets() {
    }

    /** True when s encodes in Shift_JIS to double-byte kanji only (lead bytes 0x81-0x9F, 0xE0-0xEB). */
    public static boolean isEncodable(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes(Charset.forName("Shift_JIS"));
        } catch (RuntimeException e) {
            return false;
        }
        int length = bytes.length;
        if (length == 0 || length % 2 != 0) {
            return false;
        }
        for (int i = 0; i < length; i += 2) {
            int lead = bytes[i] & 255;
            if ((lead < 0x81 || lead > 0x9F) && (lead < 0xE0 || lead > 0xEB)) {
                return false;
            }
        }
        return true;
    }
}
