/*
 * Searches a CharSequence for the earliest position at or after a start index where any string
 * from a list occurs, and returns KeyValue(start, matchLength), or null when nothing occurs. A
 * single-string list goes to StringUtils2.indexOf. Any other list walks the positions one by one
 * and tries the strings in list order, so at a given position the earlier entry wins over a longer
 * one. invoke hands the same list to a ScrollListener through setItems.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class FirstMatchFinder implements ResultCallback, Mapper {
    public final List strings;

    public FirstMatchFinder(List strings) {
        this.strings = strings;
    }

    // Finds the first of the strings at or after startIndex and returns its index with the match's length
    @Override
    public Object map(Object receiver, Serializable arg) {
        // The receiver must be the text and the argument a boxed Integer; any other types fail the
        // casts with ClassCastException.
        CharSequence text = (CharSequence) receiver;
        int startIndex = (Integer) arg;

        // getClass on a null text throws NullPointerException before any search.
        text.getClass();
        List strings = this.strings;
        KeyValue match;
        search:
        {
            if (strings.size() == 1) {
                int size = strings.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    Errors.throwIllegalArgument("List has more than one element.");
                    return null;
                }
                String string = (String) strings.get(0);
                // A negative index means no occurrence, and the method then returns null.
                int index = StringUtils2.indexOf(text, string, startIndex, false, 4);
                if (index >= 0) {
                    match = new KeyValue(index, string);
                } else {
                    match = null;
                }
            } else {
                // A negative start index is raised to 0 before the range is built.
                startIndex = startIndex < 0 ? 0 : startIndex;
                IntIterable range = new IntRange(startIndex, text.length(), 1);
                boolean isString = text instanceof String;
                int step = range.step;
                int last = range.last;

                // Plain Strings use String.regionMatches directly; every other CharSequence goes
                // through StringUtils2.regionMatches.
                if (isString) {
                    // When the start already lies beyond range.last, nothing is searched and match
                    // stays null.
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            String regionMatch = null;

                            Iterator it = strings.iterator();
                            while (it.hasNext()) {
                                String item = (String) it.next();
                                // An empty list gives no candidates at any position, so the walk
                                // ends with null.
                                if (item.regionMatches(0, (String) text, startIndex, item.length())) {
                                    regionMatch = item;
                                    break;
                                }
                            }
                            if (regionMatch != null) {
                                match = new KeyValue(startIndex, regionMatch);
                                break search;
                            }
                            // The position range.last is still tried before the walk stops.
                            if (startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                    }
                    match = null;
                } else {
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            String regionMatch = null;

                            Iterator it = strings.iterator();
                            while (it.hasNext()) {
                                String item = (String) it.next();
                                if (StringUtils2.regionMatches(item, 0, text, startIndex, item.length(), false)) {
                                    regionMatch = item;
                                    break;
                                }
                            }
                            if (regionMatch != null) {
                                match = new KeyValue(startIndex, regionMatch);
                                break search;
                            }
                            if (startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                    }
                    match = null;
                }
            }
        }

        if (match != null) {
            Object start = match.first;
            // For example, strings ["ab", "abc"], text "xabc" and start 0 fail at 0 and match "ab"
            // at 1, giving KeyValue(1, 2).
            Integer length = ((String) match.second).length();
            return new KeyValue(start, length);
        }
        return null;
    }

    @Override
    public void invoke(Object receiver) {
        // Passes this finder's own list reference, not a copy.
        List list = this.strings;
        ((ScrollListener) receiver).setItems(list);
    }
}
