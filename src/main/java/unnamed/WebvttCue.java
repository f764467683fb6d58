package unnamed;

import android.text.Layout;

/**
 * A WebVTT cue ready to show: its text and where and how it is laid out. Unset float values are
 * -3.4028235E38 and unset int values Integer.MIN_VALUE.
 */
public final class WebvttCue {
    public CharSequence text;
    public Layout.Alignment textAlignment;
    public float line = -3.4028235E38f;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public boolean snapToLines;
    public float position = -3.4028235E38f;
    public int positionAnchor = Integer.MIN_VALUE;
    public float size = -3.4028235E38f;
}
