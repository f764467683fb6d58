/*
 * Collects WebVTT cue settings, marking unset values with sentinels, and turns them into a
 * WebvttCue in build(). Position and position anchor default from textAlignment when unset, and
 * line falls back to 1.0 when not snapped. Size is capped by the room the position and anchor
 * leave. An unknown alignment is logged and leaves the cue alignment null; an unknown anchor goes
 * to Errors.throwIllegalState.
 */
package unnamed;

import android.text.Layout;

public final class WebvttCueBuilder {
    // -3.4028235E38f (-Float.MAX_VALUE) marks a value that has not been set
    public float line;
    public float position;
    public float size;
    /**
     * Integer.MIN_VALUE marks an unset anchor, for lineAnchor and positionAnchor alike.
     */
    public int lineAnchor;
    public int lineType;
    public int positionAnchor;
    public int textAlignment;
    public CharSequence text;
    public boolean snapToLines;
    public long startTime = 0;
    public long endTime = 0;

    public WebvttCueBuilder() {
        // Alignment 2 is the default, which build maps to ALIGN_CENTER.
        this.textAlignment = 2;
        this.line = -3.4028235E38f;
        this.snapToLines = true;
        this.lineType = 0;
        this.position = -3.4028235E38f;
        this.positionAnchor = Integer.MIN_VALUE;
        this.size = 1.0f;
        this.lineAnchor = Integer.MIN_VALUE;
    }

    public WebvttCue build() {
        Layout.Alignment alignment;
        float lineValue;
        float tempSize;
        float tempPosition = this.position;
        // An unset position defaults from alignment: 5 gives 1.0, 4 gives 0.0, and anything else
        // gives 0.5.
        if (tempPosition == -3.4028235E38f) {
            if (textAlignment != 5) {
                if (textAlignment != 4) {
                    tempPosition = 0.5f;
                } else {
                    tempPosition = 0.0f;
                }
            } else {
                tempPosition = 1.0f;
            }
        }
        int tempPositionAnchor = this.positionAnchor;
        // An unset anchor defaults from alignment: 1 or 4 gives 0, 3 or 5 gives 2, and anything
        // else gives 1.
        if (tempPositionAnchor == Integer.MIN_VALUE) {
            if (textAlignment != 1) {
                if (textAlignment != 3) {
                    if (textAlignment == 4) {
                        tempPositionAnchor = 0;
                    } else if (textAlignment != 5) {
                        tempPositionAnchor = 1;
                    } else {
                        tempPositionAnchor = 2;
                    }
                } else {
                    tempPositionAnchor = 2;
                }
            } else {
                tempPositionAnchor = 0;
            }
        }
        WebvttCue cue = new WebvttCue();
        switch (textAlignment) {
            case 1:
            case 4:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 2:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case 3:
            case 5:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            default:
                // An unknown alignment is only logged, so the cue gets a null textAlignment.
                HttpUtils.postMessageWithInt("Unknown textAlignment: ", textAlignment, "WebvttCueParser");
                alignment = null;
                break;
        }
        cue.textAlignment = alignment;
        float tempLine = this.line;
        boolean snapToLines = this.snapToLines;
        // A set line outside 0 to 1 without snapping becomes 1.0, an unset line without snapping
        // becomes 1.0, and an unset snapped line keeps the sentinel.
        boolean lineOutOfRange = tempLine != -3.4028235E38f && !snapToLines && (tempLine < 0.0f || tempLine > 1.0f);
        if (lineOutOfRange) {
            lineValue = 1.0f;
        } else if (tempLine != -3.4028235E38f) {
            lineValue = tempLine;
        } else if (!snapToLines) {
            lineValue = 1.0f;
        } else {
            lineValue = -3.4028235E38f;
        }
        cue.line = lineValue;
        cue.snapToLines = snapToLines;
        cue.lineType = lineType;
        cue.position = tempPosition;
        cue.positionAnchor = tempPositionAnchor;
        float tempSize2 = this.size;
        // Caps size by the room the anchor leaves. For anchor 1, position 0.3 allows 0.6 and
        // position 0.8 allows 0.4; anchor 0 allows 1 - position, and anchor 2 allows position.
        switch (tempPositionAnchor) {
            case 0:
                tempSize = 1.0f - tempPosition;
                break;
            case 1:
                if (tempPosition > 0.5f) {
                    tempSize = (1.0f - tempPosition) * 2.0f;
                } else {
                    tempSize = tempPosition * 2.0f;
                }
                break;
            case 2:
                tempSize = tempPosition;
                break;
            default:
                Errors.throwIllegalState(String.valueOf(tempPositionAnchor));
                return null;
        }
        // The requested size can only shrink; the default 1.0 at a centered 0.5 position stays
        // 1.0.
        cue.size = Math.min(tempSize2, tempSize);
        cue.lineAnchor = lineAnchor;
        CharSequence cueText = this.text;
        // The text is copied only when set; otherwise the cue keeps its own initial text.
        if (cueText != null) {
            cue.text = cueText;
        }
        return cue;
    }
}
