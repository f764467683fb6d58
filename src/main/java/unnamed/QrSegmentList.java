package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The cheapest QR encoding found by SegmentEncoder, as a list of segments: the step chain ending
 * at the last character is walked back, and each run of steps in one mode and charset becomes a
 * segment, preceded by an ECI segment where byte mode switches charset.
 */
public final class QrSegmentList {
    /** One segment: its mode, first source index, charset index and character count. */
    public static final class Segment {
        public final EncodingMode mode;
        public final int start;
        public final int encoderIndex;
        public final int length;

        Segment(EncodingMode mode, int start, int encoderIndex, int length) {
            this.mode = mode;
            this.start = start;
            this.encoderIndex = encoderIndex;
            this.length = length;
        }
    }

    public final SegmentEncoder encoder;
    public final Version version;
    public final List<Segment> segments = new ArrayList<>();
    /** Total bit count of the encoding. */
    public final int totalSize;

    public QrSegmentList(SegmentEncoder encoder, Version version, ElementSize last) {
        this.encoder = encoder;
        this.version = version;
        this.totalSize = last.totalSize;
        int length = 0;
        for (ElementSize step = last; step != null; step = step.parent) {
            length += step.lines;
            ElementSize previous = step.parent;
            boolean needEci = (step.kind == EncodingMode.BYTE && previous == null && step.bitWidth != 0)
                    || (previous != null && step.bitWidth != previous.bitWidth);
            if (previous == null || previous.kind != step.kind || needEci) {
                segments.add(0, new Segment(step.kind, step.start, step.bitWidth, length));
                length = 0;
            }
            if (needEci) {
                segments.add(0, new Segment(EncodingMode.ECI, step.start, step.bitWidth, 0));
            }
        }
    }
}
