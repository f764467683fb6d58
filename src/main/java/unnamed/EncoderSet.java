/*
 * Walks the text one char at a time and keeps a char's charset only when no charset chosen so far
 * can take it, trying CANDIDATES in order. The encoder array ends up as ISO-8859-1, then the added
 * charsets in the order they were first needed, then UTF-8 and UTF-16BE when those are appended.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The charsets a text needs for QR byte mode: ISO-8859-1 first, then the first listed charset
 * able to take each char the chosen ones cannot, and UTF-8/UTF-16BE when one charset is not
 * enough. preferredIndex is the index of the caller's charset, or -1.
 */
public final class EncoderSet {
    /**
     * Order matters: when several candidates can take a char, the earliest one is chosen.
     */
    private static final String[] CANDIDATES = {
        "IBM437", "ISO-8859-2", "ISO-8859-3", "ISO-8859-4", "ISO-8859-5", "ISO-8859-6", "ISO-8859-7",
        "ISO-8859-8", "ISO-8859-9", "ISO-8859-10", "ISO-8859-11", "ISO-8859-13", "ISO-8859-14",
        "ISO-8859-15", "ISO-8859-16", "windows-1250", "windows-1251", "windows-1252", "windows-1256",
        "Shift_JIS",
    };

    public final CharsetEncoder[] encoders;
    public final int preferredIndex;

    public EncoderSet(String text, Charset preferred) {
        List<CharsetEncoder> needed = new ArrayList<>();
        needed.add(StandardCharsets.ISO_8859_1.newEncoder());
        // A UTF preferred charset forces the Unicode encoders even when ISO-8859-1 covers the
        // whole text.
        boolean needUnicode = preferred != null && preferred.name().startsWith("UTF");
        for (int i = 0; i < text.length(); i++) {
            // Each char is tested alone, so a char outside the BMP is tested as two lone
            // surrogates.
            String c = String.valueOf(text.charAt(i));
            boolean canEncode = false;
            for (CharsetEncoder encoder : needed) {
                if (encoder.canEncode(c)) {
                    canEncode = true;
                    break;
                }
            }
            if (!canEncode) {
                for (String name : CANDIDATES) {
                    CharsetEncoder encoder;
                    try {
                        encoder = Charset.forName(name).newEncoder();
                    } catch (RuntimeException unsupported) {
                        continue;
                    }
                    if (encoder.canEncode(c)) {
                        needed.add(encoder);
                        canEncode = true;
                        break;
                    }
                }
            }
            // No charset took the char, so only the Unicode encoders can carry it.
            if (!canEncode) {
                needUnicode = true;
            }
        }
        // For example, ASCII text with no preferred charset stays at the single ISO-8859-1
        // encoder, while one added candidate makes the size 2 and appends both Unicode encoders.
        if (needed.size() > 1 || needUnicode) {
            needed.add(StandardCharsets.UTF_8.newEncoder());
            needed.add(StandardCharsets.UTF_16BE.newEncoder());
        }
        this.encoders = needed.toArray(new CharsetEncoder[0]);
        int index = -1;
        if (preferred != null) {
            for (int i = 0; i < encoders.length; i++) {
                // Matches by charset name; a preferred charset that is not in the array leaves the
                // index at -1.
                if (preferred.name().equals(encoders[i].charset().name())) {
                    index = i;
                    break;
                }
            }
        }
        this.preferredIndex = index;
    }
}
