/*
 * Comparator whose kind selects the comparison: input source titles, order fields, decoder states,
 * map entries by descending value, app labels, files newest first, KeyValue second values
 * descending, or file names descending. compareValues from Kotlin orders null before any non-null
 * value, so missing titles, labels or values sort first in ascending kinds.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                InputSource inputSource = (InputSource) first;
                InputSource inputSource2 = (InputSource) second;
                return ComparisonsKt.compareValues(inputSource.title, inputSource2.title);
            case 1:
                // Ascending by order; for example 3 against 7 gives -4.
                return ((OrderedEntry) first).order - ((OrderedEntry) second).order;
            case 2:
                DecoderState decoderState = (DecoderState) first;
                DecoderState decoderState2 = (DecoderState) second;
                // States with a format sort before states without one; then ready before not
                // ready; then wider first and, at equal width, shorter height first. Widths 1920
                // and 1280 give 1280 - 1920 = -640, so the 1920-wide state comes first.
                boolean z = decoderState.format == null;
                boolean z2 = decoderState2.format == null;
                if (z != z2) {
                    if (decoderState.format == null) {
                        return 1;
                    }
                    return -1;
                } else if (decoderState.ready == decoderState2.ready) {
                    int i = decoderState2.width - decoderState.width;
                    return i != 0 ? i : decoderState.height - decoderState2.height;
                } else if (decoderState.ready) {
                    return -1;
                } else {
                    return 1;
                }
            case 3:
                // Entries are ordered by descending value
                Map.Entry entry = (Map.Entry) second;
                Map.Entry entry2 = (Map.Entry) first;
                Object value = entry.getValue();
                return ComparisonsKt.compareValues((Comparable) value, (Comparable) entry2.getValue());
            case 4:
                return ComparisonsKt.compareValues(((AppInfo) first).label, ((AppInfo) second).label);
            case 5:
                return ComparisonsKt.compareValues(((AppInfo) first).label, ((AppInfo) second).label);
            case 6:
                return ComparisonsKt.compareValues(((AppInfo) first).label, ((AppInfo) second).label);
            case 7:
                File file = (File) first;
                File file2 = (File) second;
                // Files are ordered newest first by comparing the second file's time against the
                // first's.
                return ComparisonsKt.compareValues(file2.lastModified(), file.lastModified());
            case 8:
                File file3 = (File) first;
                File file4 = (File) second;
                return ComparisonsKt.compareValues(file4.lastModified(), file3.lastModified());
            case 9:
                // Orders by the Long held in second, largest first.
                return ComparisonsKt.compareValues((Long) ((KeyValue) second).second, (Long) ((KeyValue) first).second);
            case 10:
                // Names are compared in reverse, so "b.txt" sorts before "a.txt".
                String name = ((File) second).getName();
                String name2 = ((File) first).getName();
                return ComparisonsKt.compareValues(name, name2);
            default:
                // Every kind not listed above orders files newest first, as kinds 7 and 8 do.
                return ComparisonsKt.compareValues(((File) second).lastModified(), ((File) first).lastModified());
        }
    }
}
