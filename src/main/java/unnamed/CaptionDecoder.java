/*
 * Collects caption characters into a styled current row and rolls finished rows into a bounded
 * list. appendChar feeds text, while updateStyles and updateColors open or close italic, underline
 * and colour runs by recording start offsets in captionBuilder. buildCaptionText snapshots the row
 * with every still-open run applied up to its end. A start offset of -1 means no run is open;
 * resetState restores that and every other default, and the constructor calls it once the builder
 * and list exist.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionDecoder {
    public static final int[] BACKGROUND_ATTRIBUTE;
    public static final int[] BACKGROUND_COLORS;
    public static final int DEFAULT_BACKGROUND;
    public static final int DEFAULT_FOREGROUND;
    public static final int[] FOREGROUND_ATTRIBUTES;
    public static final int[] FOREGROUND_COLORS;
    public static final boolean[] ITALIC_STATES;
    public static final int[] ROLL_UP_ROWS;
    public static final int[] ROLL_UP_COLUMNS_OFFSET;
    public static final int[] ROWS;
    public boolean captionMode;
    public int indent;
    public int italicStart;
    public int maxRows;
    public final SpannableStringBuilder captionBuilder = new SpannableStringBuilder();
    public final ArrayList<SpannableString> rollUpCaptions = new ArrayList<>();
    public int backgroundStart;
    public int foregroundStart;
    public int underlineStart;
    public int rollUpSize;
    public boolean displayed;
    public int mode;
    public boolean underlineEnabled;
    public int row;
    public int column;
    public int cursorRow;
    public int cursorColumn;
    public int windowStart;
    public int backgroundColor;
    public int pendingBackground;
    public int foregroundColor;

    static {
        // Following argbColor's mapping, DEFAULT_FOREGROUND is opaque white, DEFAULT_BACKGROUND is
        // opaque black, and the local transparent value is black with alpha 0. Each of the
        // seven-entry tables below mixes these values or small integers.
        DEFAULT_FOREGROUND = argbColor(2, 2, 2, 0);
        DEFAULT_BACKGROUND = argbColor(0, 0, 0, 0);
        int transparent = argbColor(0, 0, 0, 3);
        ROLL_UP_ROWS = new int[]{0, 0, 0, 0, 0, 2, 0};
        ROLL_UP_COLUMNS_OFFSET = new int[]{0, 0, 0, 0, 0, 0, 2};
        ROWS = new int[]{3, 3, 3, 3, 3, 3, 1};
        ITALIC_STATES = new boolean[]{false, false, false, true, true, true, false};
        int i = DEFAULT_BACKGROUND;
        BACKGROUND_COLORS = new int[]{i, transparent, i, i, transparent, i, i};
        FOREGROUND_COLORS = new int[]{0, 1, 2, 3, 4, 3, 4};
        BACKGROUND_ATTRIBUTE = new int[]{0, 0, 0, 0, 0, 3, 3};
        FOREGROUND_ATTRIBUTES = new int[]{i, i, i, i, i, transparent, transparent};
    }

    public CaptionDecoder() {
        resetState();
    }

    /**
     * Every argument must be 0–3, checked against a bound of 4. A colour channel becomes 255 when
     * above 1 and 0 otherwise, so 2 and 3 both give full intensity. Opacity 0 or 1 maps to alpha
     * 255, 2 to 127 and 3 to 0. Example: argbColor(2, 0, 0, 2) is half-transparent red,
     * 0x7FFF0000.
     */
    public static int argbColor(int red, int green, int blue, int opacity) {
        int alpha;
        AppContext.checkIndex(red, 4);
        AppContext.checkIndex(green, 4);
        AppContext.checkIndex(blue, 4);
        AppContext.checkIndex(opacity, 4);
        if (opacity == 0 || opacity == 1) {
            alpha = 255;
        } else if (opacity == 2) {
            alpha = 127;
        } else {
            alpha = opacity == 3 ? 0 : 255;
        }
        return Color.argb(alpha, red > 1 ? 255 : 0, green > 1 ? 255 : 0, blue > 1 ? 255 : 0);
    }

    /**
     * A newline finishes the current row: its text, with open runs applied, is pushed onto
     * rollUpCaptions and the builder is emptied; any other character is appended to the row.
     */
    public final void appendChar(char c) {
        if (c == '\n') {
            SpannableString captionText = buildCaptionText();
            ArrayList<SpannableString> arrayList = this.rollUpCaptions;
            arrayList.add(captionText);
            this.captionBuilder.clear();
            // Runs that are still open carry into the new row from its offset 0 instead of being
            // closed.
            if (this.italicStart != -1) {
                this.italicStart = 0;
            }
            if (this.underlineStart != -1) {
                this.underlineStart = 0;
            }
            if (this.foregroundStart != -1) {
                this.foregroundStart = 0;
            }
            if (this.backgroundStart != -1) {
                this.backgroundStart = 0;
            }
            // Oldest rows are dropped while the list size reaches maxRows or 15, so at most
            // min(maxRows, 15) − 1 rows remain. With maxRows 4 and three stored rows, the push
            // makes four, one is removed, and rollUpSize becomes 3.
            while (true) {
                if (arrayList.size() >= this.maxRows || arrayList.size() >= 15) {
                    arrayList.remove(0);
                } else {
                    this.rollUpSize = arrayList.size();
                    return;
                }
            }
        } else {
            this.captionBuilder.append(c);
        }
    }

    /**
     * Works on a copy, so captionBuilder keeps its open runs for later text. Each open run is
     * spanned from its start to the row end with flag 33 (exclusive at both ends), and style 2 is
     * italic. An empty row gets no spans.
     */
    public final SpannableString buildCaptionText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.captionBuilder);
        int length = spannableStringBuilder.length();
        if (length > 0) {
            if (this.italicStart != -1) {
                spannableStringBuilder.setSpan(new StyleSpan(2), this.italicStart, length, 33);
            }
            if (this.underlineStart != -1) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), this.underlineStart, length, 33);
            }
            if (this.foregroundStart != -1) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, length, 33);
            }
            if (this.backgroundStart != -1) {
                spannableStringBuilder.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, length, 33);
            }
        }
        return new SpannableString(spannableStringBuilder);
    }

    /**
     * Empties both the current row and the stored rows and marks every run closed with -1. It also
     * restores maxRows 15, mode 4 and the default colours, including pendingBackground.
     */
    public final void resetState() {
        this.rollUpCaptions.clear();
        this.captionBuilder.clear();
        this.italicStart = -1;
        this.underlineStart = -1;
        this.foregroundStart = -1;
        this.backgroundStart = -1;
        this.rollUpSize = 0;
        this.captionMode = false;
        this.displayed = false;
        this.mode = 4;
        this.underlineEnabled = false;
        this.row = 0;
        this.column = 0;
        this.indent = 0;
        this.maxRows = 15;
        this.cursorRow = 0;
        this.cursorColumn = 0;
        this.windowStart = 0;
        int i = DEFAULT_BACKGROUND;
        this.pendingBackground = i;
        this.foregroundColor = DEFAULT_FOREGROUND;
        this.backgroundColor = i;
    }

    /**
     * Acts only on transitions. Turning a style on records the current row length as its start.
     * Turning it off spans from that start to the current length and marks the run closed. Passing
     * the state already in effect changes nothing. Example: italic turned on at length 3 and off
     * at length 8 covers characters 3 to 8.
     */
    public final void updateStyles(boolean isItalic, boolean isUnderline) {
        int i = this.italicStart;
        SpannableStringBuilder spannableStringBuilder = this.captionBuilder;
        if (i != -1) {
            if (!isItalic) {
                spannableStringBuilder.setSpan(new StyleSpan(2), this.italicStart, spannableStringBuilder.length(), 33);
                this.italicStart = -1;
            }
        } else if (isItalic) {
            this.italicStart = spannableStringBuilder.length();
        }
        if (this.underlineStart == -1) {
            if (isUnderline) {
                this.underlineStart = spannableStringBuilder.length();
            }
        } else if (!isUnderline) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), this.underlineStart, spannableStringBuilder.length(), 33);
            this.underlineStart = -1;
        }
    }

    /**
     * When a run is open and its colour changes, the old colour is first spanned from the run
     * start to the current length. Only a non-default new colour then starts a fresh run at the
     * current length and becomes the stored colour.
     */
    public final void updateColors(int foregroundColor, int backgroundColor) {
        int start = this.foregroundStart;
        SpannableStringBuilder spannableStringBuilder = this.captionBuilder;
        if (start != -1 && this.foregroundColor != foregroundColor) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, spannableStringBuilder.length(), 33);
        }
        if (foregroundColor != DEFAULT_FOREGROUND) {
            this.foregroundStart = spannableStringBuilder.length();
            this.foregroundColor = foregroundColor;
        }
        if (this.backgroundStart != -1 && this.backgroundColor != backgroundColor) {
            spannableStringBuilder.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, spannableStringBuilder.length(), 33);
        }
        if (backgroundColor != DEFAULT_BACKGROUND) {
            this.backgroundStart = spannableStringBuilder.length();
            this.backgroundColor = backgroundColor;
        }
    }
}
