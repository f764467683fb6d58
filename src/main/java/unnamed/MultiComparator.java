/*
 * One Comparator whose kind byte, fixed at construction, selects the ordering compare applies.
 * Kinds 0 to 11 have their own branch, and any other value orders TimestampedRange objects by
 * start. Kind 5 builds further instances and ranks lists of tracks using kinds 7 and 8 for their
 * elements.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MultiComparator implements Comparator {
    public final byte kind;

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                RankedFormat format = (RankedFormat) obj;
                // Reversed operands give descending rank order.
                return ((RankedFormat) obj2).rank - format.rank;
            case 1:
                ScoredItem scored = (ScoredItem) obj;
                return Integer.compare(((ScoredItem) obj2).score, scored.score);
            case 2:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                // Kind 2 sorts -1 before every other value and compares the rest ascending: (-1,
                // 5) gives -1, (5, -1) gives 1, and (3, 7) gives -4.
                if (num.intValue() == -1) {
                    return num2.intValue() != -1 ? -1 : 0;
                }
                return num2.intValue() == -1 ? 1 : num.intValue() - num2.intValue();
            case 3:
                List list = (List) obj;
                List list2 = (List) obj2;
                // Lists are compared by their first element, so each must be non-empty.
                return Integer.compare(((VideoFormatCandidate) list.get(0)).pixelCount, ((VideoFormatCandidate) list2.get(0)).pixelCount);
            case 4:
                List list3 = (List) obj;
                List list4 = (List) obj2;
                return ((Comparable) Collections.max(list3)).compareTo(Collections.max(list4));
            case 5:
                List list5 = (List) obj;
                List list6 = (List) obj2;
                // Lists are ranked first by the quality of their best track, then by size, and
                // then by their best track under kind 8.
                return CompareChain.fromResult(VideoTrackInfo.compareQuality((VideoTrackInfo) Collections.max(list5, new MultiComparator((byte) 7)), (VideoTrackInfo) Collections.max(list6, new MultiComparator((byte) 7)))).compareInts(list5.size(), list6.size()).compareWith((VideoTrackInfo) Collections.max(list5, new MultiComparator((byte) 8)), (VideoTrackInfo) Collections.max(list6, new MultiComparator((byte) 8)), new MultiComparator((byte) 8)).result();
            case 6:
                List list7 = (List) obj;
                List list8 = (List) obj2;
                return ((Comparable) list7.get(0)).compareTo(list8.get(0));
            case 7:
                return VideoTrackInfo.compareQuality((VideoTrackInfo) obj, (VideoTrackInfo) obj2);
            case 8:
                VideoTrackInfo first = (VideoTrackInfo) obj;
                VideoTrackInfo second = (VideoTrackInfo) obj2;
                // A null-safe natural order is used unless the first track is both within the
                // pixel limit and supported.
                NullSafeComparator order = (first.withinMaxPixels && first.supported) ? NaturalOrder.INSTANCE : NaturalOrder.INSTANCE.asNullSafe();
                // Throws NullPointerException when the first track has no format.
                first.format.getClass();
                return CompareChain.START.compareWith(first.bitrate, second.bitrate, order).compareWith(first.pixelCount, second.pixelCount, order).result();
            case 9:
                IndexedValue left = (IndexedValue) obj;
                IndexedValue right = (IndexedValue) obj2;
                return left.index - right.index;
            case 10:
                return Float.compare(((IndexedValue) obj).value, ((IndexedValue) obj2).value);
            case 11:
                return Integer.compare(((WrappedEntry) obj).entry.order, ((WrappedEntry) obj2).entry.order);
            default:
                return Long.compare(((TimestampedRange) obj).start, ((TimestampedRange) obj2).start);
        }
    }

    public MultiComparator(byte b) {
        this.kind = b;
    }
}
