package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * kind selects the ordering and the element type it casts to, so each instance must only sort
 * elements of that type.
 */
public final class MultiComparator implements Comparator {
    public final byte kind;

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                RankedFormat format = (RankedFormat) obj;
                // Higher rank sorts first.
                return ((RankedFormat) obj2).rank - format.rank;
            case 1:
                ScoredItem scored = (ScoredItem) obj;
                // Higher score sorts first.
                return Integer.compare(((ScoredItem) obj2).score, scored.score);
            case 2:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                // -1 sorts before every other value. Other values sort ascending.
                if (num.intValue() == -1) {
                    return num2.intValue() != -1 ? -1 : 0;
                }
                return num2.intValue() == -1 ? 1 : num.intValue() - num2.intValue();
            case 3:
                List list = (List) obj;
                List list2 = (List) obj2;
                // Lists are compared by their first element only, so both lists must be non-empty.
                return Integer.compare(((VideoFormatCandidate) list.get(0)).pixelCount, ((VideoFormatCandidate) list2.get(0)).pixelCount);
            case 4:
                List list3 = (List) obj;
                List list4 = (List) obj2;
                return ((RankedTrack) Collections.max(list3)).compareWith((RankedTrack) Collections.max(list4));
            case 5:
                List list5 = (List) obj;
                List list6 = (List) obj2;
                // Orders by the best quality (kind 7), then by the larger list, then by the best
                // element under kind 8.
                return CompareChain.fromResult(CandidateTrack.compareQuality((CandidateTrack) Collections.max(list5, new MultiComparator((byte) 7)), (CandidateTrack) Collections.max(list6, new MultiComparator((byte) 7)))).compareInts(list5.size(), list6.size()).compareWith((CandidateTrack) Collections.max(list5, new MultiComparator((byte) 8)), (CandidateTrack) Collections.max(list6, new MultiComparator((byte) 8)), new MultiComparator((byte) 8)).result();
            case 6:
                List list7 = (List) obj;
                List list8 = (List) obj2;
                return ((OrderedTrack) list7.get(0)).compareWith((OrderedTrack) list8.get(0));
            case 7:
                return CandidateTrack.compareQuality((CandidateTrack) obj, (CandidateTrack) obj2);
            case 8:
                CandidateTrack first = (CandidateTrack) obj;
                CandidateTrack second = (CandidateTrack) obj2;
                // Only the first track's flags choose the direction. A track outside limits or
                // unsupported reverses the order so lower bitrate and pixel count win.
                ReversibleOrder order = (first.withinLimits && first.supported) ? TrackOrderings.BY_VALUE : TrackOrderings.BY_VALUE.reverse();
                first.format.getClass();
                return ActiveChain.INSTANCE.compareWith(first.bitrate, second.bitrate, order).compareWith(first.pixelCount, second.pixelCount, order).result();
            case 9:
                IndexedValue left = (IndexedValue) obj;
                IndexedValue right = (IndexedValue) obj2;
                return left.index - right.index;
            case 10:
                return Float.compare(((IndexedValue) obj).value, ((IndexedValue) obj2).value);
            case 11:
                return Integer.compare(((WrappedEntry) obj).entry.order, ((WrappedEntry) obj2).entry.order);
            default:
                return Long.compare(((TimestampedRange) obj).startPositionUs, ((TimestampedRange) obj2).startPositionUs);
        }
    }

    public MultiComparator(byte b) {
        this.kind = b;
    }
}
