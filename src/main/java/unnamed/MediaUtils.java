/*
 * Stateless static helpers grouped by task: bit-level readers for coded header fields built on
 * readUnsignedVarInt, WAV chunk scanning over an ExtractorInput, and device checks that combine
 * preferences, display mode, memory and the codec list to decide whether ultra-high-definition
 * media may be used. The other helpers compute scrollbar extents from two boundary views,
 * implement Set equality, hashing, filtering and union, test XmlPullParser positions, validate and
 * assemble video URLs, and copy a download while reporting percent progress. The decoder and
 * memory probes wrap their work in try/catch and turn any Throwable into an ErrorResult, which
 * they then map to false.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.Display;
import android.view.View;

import com.fenvevio.tvhome.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.regex.Matcher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class MediaUtils {

    /**
     * Copies the whole reader into a String in 8192-char chunks until read returns a negative
     * count; an empty reader gives an empty string, and the reader is left open for the caller to
     * close.
     */
    public static final String readToString(Reader reader) throws IOException {
        StringWriter stringWriter = new StringWriter();
        char[] cArr = new char[0x2000];
        int read = reader.read(cArr);
        while (read >= 0) {
            stringWriter.write(cArr, 0, read);
            read = reader.read(cArr);
        }
        String stringWriter2 = stringWriter.toString();
        stringWriter2.getClass();
        return stringWriter2;
    }

    /**
     * Skips fixed fields of 3 and 8 bits, then reads both flag bits before acting on either,
     * because the two flags sit together ahead of the optional fields they enable: the first adds
     * a 5-bit field, the second a 6-bit one, in that order. With both set, 3 + 8 + 2 + 5 + 6 = 24
     * bits are consumed.
     */
    public static void parseHeaderFlags(BitReader bitReader) {
        bitReader.skipBits(3);
        bitReader.skipBits(8);
        boolean readBit = bitReader.readBit();
        boolean readBit2 = bitReader.readBit();
        if (readBit) bitReader.skipBits(5);
        if (readBit2) bitReader.skipBits(6);
    }

    /**
     * A 2-bit mode picks the layout. Mode 0 is a fixed 6-bit field; other modes first read an
     * entry count as readUnsignedVarInt(5, 8, 16) + 1, so a truncated count of -1 yields 0
     * entries. Mode 1 skips 7 bits per entry, mode 2 parses entries one by one, and mode 3 reads
     * nothing past the count.
     */
    public static void parseRefBlock(BitReader bitReader) {
        int readBits = bitReader.readBits(2);
        if (readBits == 0) {
            bitReader.skipBits(6);
            return;
        }
        int readUnsignedVarInt = readUnsignedVarInt(bitReader, 5, 8, 16) + 1;
        if (readBits == 1) {
            bitReader.skipBits(readUnsignedVarInt * 7);
        } else if (readBits == 2) {
            // One flag chooses the entry layout: set gives a multiplier of 1 with 7- and 8-bit
            // fields, clear gives a multiplier of 5 with 5- and 6-bit fields.
            boolean readBit = bitReader.readBit();
            int i = readBit ? 1 : 5;
            int i2 = readBit ? 7 : 5;
            int i3 = readBit ? 8 : 6;
            for (int i5 = 0; i5 < readUnsignedVarInt; i5++) {
                int i4;
                // An entry that starts with a set bit is a fixed 7-bit entry whose scaled value
                // counts as 0, so it never carries the trailing flag read below.
                if (bitReader.readBit()) {
                    bitReader.skipBits(7);
                    i4 = 0;
                } else {
                    // Short-circuit evaluation means the i2-bit field is read only when the 2-bit
                    // prefix equals 3; a nonzero scaled value there adds one more bit.
                    if (bitReader.readBits(2) == 3 && bitReader.readBits(i2) * i != 0) {
                        bitReader.skipBits(1);
                    }
                    // The scaled value decides the optional bits: with the clear-flag layout a
                    // 6-bit value of 36 scales to 180 and, like 0, adds nothing, while 37 scales
                    // to 185 and adds one bit here and one flag below.
                    i4 = bitReader.readBits(i3) * i;
                    if (i4 != 0 && i4 != 180) {
                        bitReader.skipBits(1);
                    }
                    bitReader.skipBits(1);
                }
                // an extra flag here skips the following entry
                if (i4 != 0 && i4 != 180 && bitReader.readBit()) {
                    i5++;
                }
            }
        }
    }

    /**
     * Scans consecutive chunk headers until one has type i and returns it; each other chunk is
     * logged and skipped by its size plus 8 bytes, plus one padding byte when the size is odd, so
     * a 13-byte chunk skips 22 bytes. The loop leaves only on a match or an exception.
     */
    public static BoxHeader findWavChunk(int i, ExtractorInput extractorInput, ParsableByteArray parsableByteArray) throws IOException {
        BoxHeader read = BoxHeader.read(extractorInput, parsableByteArray);
        int type;
        while (true) {
            type = read.type;
            if (type == i) {
                return read;
            }
            HttpUtils.postMessageWithInt("Ignoring unknown WAV chunk: ", type, "WavHeaderReader");
            long j = read.size + 8;
            if (read.size % 2 != 0) j += 1;
            // skipFully takes an int, so a skip above Integer.MAX_VALUE is refused with a
            // ParserException rather than overflowing the cast.
            if (j > 2147483647L) {
                throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: " + type);
            }
            extractorInput.skipFully((int) j);
            read = BoxHeader.read(extractorInput, parsableByteArray);
        }
    }

    /**
     * Reads the aerial_quality preference: compat forces false, uhd needs only an HEVC decoder
     * that handles 3840x2160 at 30 fps, and any other value, including the default auto, also
     * needs a 4K display.
     */
    public static boolean isUhdAerialEnabled(Context context) {
        String quality = new TvHomePrefs(context).prefs.getString("aerial_quality", "auto");
        quality.getClass();
        switch (quality) {
            case "compat":
                return false;
            case "uhd":
                return MediaUtils.isHevc4kDecoderAvailable();
            default:
                return MediaUtils.is4kDisplay(context) && MediaUtils.isHevc4kDecoderAvailable();
        }
    }

    /**
     * Reads the wall_quality preference: compat gives false and uhd gives true with no device
     * checks at all; any other value, including the default auto, needs a 4K display plus enough
     * memory.
     */
    public static boolean isWallpaperUhdEnabled(Context context) {
        // getClass() throws NullPointerException on a null context before any preference is read.
        context.getClass();
        String quality = new TvHomePrefs(context).prefs.getString("wall_quality", "auto");
        quality.getClass();
        switch (quality) {
            case "compat":
                return false;
            case "uhd":
                return true;
            default:
                if (MediaUtils.is4kDisplay(context)) {
                    Object obj;
                    try {
                        ActivityManager activityManager = (ActivityManager) context.getSystemService(ActivityManager.class);
                        boolean z = false;
                        if (activityManager != null) {
                            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                            activityManager.getMemoryInfo(memoryInfo);
                            boolean isLowRamDevice = activityManager.isLowRamDevice();
                            boolean z2 = memoryInfo.lowMemory;
                            long j = memoryInfo.totalMem;
                            long j2 = memoryInfo.availMem;
                            int memoryClass = activityManager.getMemoryClass();
                            // All five limits must hold: not a low-RAM device, no current
                            // low-memory state, at least 1610612736 bytes (1.5 GiB) total, at
                            // least 335544320 bytes (320 MiB) available, and a per-app memory
                            // class of 192 or more. A null ActivityManager leaves the answer
                            // false.
                            if (!isLowRamDevice && !z2 && j >= 1610612736 && j2 >= 335544320 && memoryClass >= 192) {
                                z = true;
                            }
                        }
                        obj = z;
                    } catch (Throwable th) {
                        obj = new ErrorResult(th);
                    }
                    return !(obj instanceof ErrorResult) && (Boolean) obj;
                }
        }
        return false;
    }

    /**
     * Builds the ordered list of URLs to try: when z2 is set and str2 is nonempty, str2 comes
     * before str, and with z also set a name ending in _2K_HEVC.mov is preceded by its 4K form, so
     * a_2K_HEVC.mov yields a_4K_HEVC.mov, a_2K_HEVC.mov, then str. The list is frozen and returned
     * as an unmodifiable copy.
     */
    public static List buildCandidateUrls(String str, String str2, boolean z, boolean z2) {
        StringList list = new StringList(10);
        if (z2 && str2 != null && !StringUtils2.isEmpty(str2)) {
            if (z && str2.endsWith("_2K_HEVC.mov")) {
                String base = str2;
                if (str2.endsWith("_2K_HEVC.mov")) {
                    // Twelve is the length of the _2K_HEVC.mov suffix, so only that suffix is
                    // swapped.
                    base = str2.substring(0, str2.length() - 12);
                }
                list.add(base + "_4K_HEVC.mov");
            }
            list.add(str2);
        }
        list.add(str);
        list.trimToSize();
        list.immutable = true;
        if (list.size <= 0) {
            list = StringList.EMPTY;
        }
        list.getClass();
        return CollectionUtils2.unmodifiable(CollectionUtils2.copy(list));
    }

    public static final void clearPoolingListeners(View view) {
        // iterates the view and its descendants
        Iterator iterator = ViewSuspendLambdaKt.allViews(view).iterator();
        while (iterator.hasNext()) {
            View view2 = (View) iterator.next();
            ListenerHolder listenerHolder = (ListenerHolder) view2.getTag(R.id.pooling_container_listener_holder_tag);
            // A visited view with no ListenerHolder under the pooling-container tag gets a new
            // empty one stored there, so later lookups on it find a holder.
            if (listenerHolder == null) {
                listenerHolder = new ListenerHolder();
                view2.setTag(R.id.pooling_container_listener_holder_tag, listenerHolder);
            }
            ArrayList arrayList = listenerHolder.listeners;
            int size = arrayList.size() - 1;
            if (-1 < size) {
                // any registered listener fails the cast
                arrayList.get(size).getClass();
                throw new ClassCastException();
            }
        }
    }

    /**
     * Returns true as soon as one non-encoder codec that passes isUsableCodec lists video/hevc,
     * compared ignoring case, and reports support for 3840x2160 at 30 fps; the scan stops at that
     * codec.
     */
    public static boolean isHevc4kDecoderAvailable() {
        Object obj;
        try {
            // Kind 0 is MediaCodecList.REGULAR_CODECS, the codec set normal playback uses.
            MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
            codecInfos.getClass();
            int length = codecInfos.length;
            boolean z = false;
            for (int i = 0; i < length; i++) {
                MediaCodecInfo mediaCodecInfo = codecInfos[i];
                Object result;
                try {
                    boolean supported = false;
                    if (!mediaCodecInfo.isEncoder() && isUsableCodec(mediaCodecInfo)) {
                        String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
                        supportedTypes.getClass();
                        for (String str : supportedTypes) {
                            if (Strings.equalsIgnoreCaseSafe(str, "video/hevc") && mediaCodecInfo.getCapabilitiesForType(str)
                                    .getVideoCapabilities().areSizeAndRateSupported(3840, 2160, 30.0)) {
                                supported = true;
                                break;
                            }
                        }
                    }
                    result = supported;
                } catch (Throwable th) {
                    result = new ErrorResult(th);
                }
                boolean z2 = false;
                if (!(result instanceof ErrorResult)) {
                    z2 = (Boolean) result;
                }
                if (z2) {
                    z = true;
                    break;
                }
            }
            obj = Boolean.valueOf(z);
        } catch (Throwable th2) {
            obj = new ErrorResult(th2);
        }
        return !(obj instanceof ErrorResult) && (Boolean) obj;
    }

    /**
     * Reads the first header through an 8-byte buffer and accepts only two container type values;
     * it then peeks 4 bytes into the same buffer and requires one specific form type, logging any
     * other before returning false.
     */
    public static boolean isWavHeader(ExtractorInput extractorInput) {
        ParsableByteArray parsableByteArray = new ParsableByteArray(8);
        int i = BoxHeader.read(extractorInput, parsableByteArray).type;
        if (i != 1380533830 && i != 1380333108) {
            return false;
        }
        extractorInput.peekFully(parsableByteArray.data, 0, 4);
        // Resetting to 0 makes readInt read exactly the 4 bytes just placed at the start of data.
        parsableByteArray.setPosition(0);
        int formType = parsableByteArray.readInt();
        if (formType == 1463899717) {
            return true;
        }
        LogUtil.warn("WavHeaderReader", "Unsupported form type: " + formType);
        return false;
    }

    /**
     * Builds class names from two candidates; ones StringUtils2.isEmpty rejects are dropped, and
     * each remaining name is kept as given and also resolved against prefix: with prefix com.a,
     * Foo adds com.a.Foo and .Bar adds com.a.Bar.
     */
    public static Set resolveClassNames(String prefix, String arg0, String arg1) {
        // A null prefix throws NullPointerException here, before any candidate is looked at.
        prefix.getClass();

        ArrayList asList = ArrayUtil.asList(new String[]{arg0, arg1});
        ArrayList destination = new ArrayList();

        Iterator iterator = asList.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!StringUtils2.isEmpty((String) next)) destination.add(next);
        }

        // The list is seeded with the raw names, so both raw and resolved forms reach the result;
        // duplicates collapse in the returned Set.
        ArrayList arrayList = new ArrayList(CollectionUtils3.snapshot(destination));
        Iterator<String> names = destination.iterator();

        while (true) {
            while (names.hasNext()) {
                String name = names.next();
                name.getClass();

                String packagePrefix;

                if (name.length() > 0 && StringUtils.charEquals(name.charAt(0), '.', false)) packagePrefix = prefix + name;
                else if (!StringUtils2.startsWithChar(name, '.')) packagePrefix = HttpUtils.concatThree(prefix, ".", name);
                else packagePrefix = name;

                arrayList.add(packagePrefix);
            }

            return CollectionUtils2.toSet(arrayList);
        }

    }

    /**
     * Measures the span between boundary views view and view2: an inclusive item count when z is
     * false, or decorated pixels when z is true.
     */
    public static int computeItemRangeCount(ItemCountSource itemCountSource, OrientationHelper orientationHelper, View view, View view2, LayoutManager layoutManager, boolean z) {
        // No children, no items or a missing boundary view gives 0; the two methods below share
        // this guard.
        if (layoutManager.getChildCount() == 0 || itemCountSource.count() == 0 || view == null || view2 == null) return 0;

        if (!z) {
            // The span is inclusive: positions 3 and 7 give 5.
            return (Math.abs(LayoutManager.getPosition(view) - LayoutManager.getPosition(view2)) + 1);
        } else {
            // Pixel span from the start of view to the end of view2, capped at the total space.
            return Math.min(orientationHelper.getTotalSpace(), (orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view)));
        }

    }

    /**
     * Returns how far the list is scrolled before the first visible item, in items or, with z, in
     * pixels.
     */
    public static int computeScrollPosition(ItemCountSource itemCountSource, OrientationHelper orientationHelper, View view, View view2, LayoutManager layoutManager, boolean z, boolean z2) {
        int max;
        if (layoutManager.getChildCount() == 0 || itemCountSource.count() == 0 || view == null || view2 == null) return 0;

        // view and view2 may come in either order, so the smaller and larger adapter positions are
        // taken explicitly.
        int min = Math.min(LayoutManager.getPosition(view), LayoutManager.getPosition(view2));
        int max2 = Math.max(LayoutManager.getPosition(view), LayoutManager.getPosition(view2));
        if (z2) {
            // With z2 set this counts from the far end: a count of 20 and a larger position of 14 give 5.
            max = Math.max(0, ((itemCountSource.count() - max2) - 1));
        } else {
            // Clamped to 0, so a negative position gives an offset of 0.
            max = Math.max(0, min);
        }

        if (!z) return max;

        // Scales the item offset by the average pixel span per item, then adds the start padding minus
        // the start of view. 300 px over 3 items with offset 5 gives 500 plus that term.
        return Math.round(max * ((float) Math.abs(orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view)) / (Math.abs(LayoutManager.getPosition(view) - LayoutManager.getPosition(view2)) + 1)) + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(view)));
    }

    /**
     * Total scroll extent: the item count when z is false; with z, the average decorated pixel
     * span per visible item times the item count, computed in float and truncated, so 300 px over
     * 3 items with 20 items gives 2000.
     */
    public static int computeScrollRange(ItemCountSource itemCountSource, OrientationHelper orientationHelper, View view, View view2, LayoutManager layoutManager, boolean z) {
        if (layoutManager.getChildCount() == 0 || itemCountSource.count() == 0 || view == null || view2 == null) return 0;

        if (!z) return itemCountSource.count();

        return (int) (((float) (orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view))) / (Math.abs(LayoutManager.getPosition(view) - LayoutManager.getPosition(view2)) + 1) * itemCountSource.count());
    }

    /**
     * Copies inputStream to fileOutputStream in 64 KiB reads and reports whole percents to
     * dispatcher: 0 before the first read, each change while copying, and 100 only after end of
     * stream when exactly total bytes arrived. total must lie in 1..250000000; otherwise
     * TaggedFunctions.throwIllegalArgument is called and nothing is read. Neither stream is closed
     * here.
     */
    public static void downloadWithProgress(InputStream inputStream, FileOutputStream fileOutputStream, long total, TaskDispatcher dispatcher) throws IOException {
        if (1 <= total && total < 250000001L) {
            byte[] buffer = new byte[65536];
            long downloaded = 0;

            int previous = 0;
            dispatcher.call(0);
            while (true) {
                int readed = inputStream.read(buffer);
                if (readed < 0) {
                    if (downloaded == total) {
                        dispatcher.call(100);
                        return;
                    }

                    TaggedFunctions.throwIllegalState("Download incomplete");
                    return;
                }

                downloaded += readed;
                // The size check runs before the write, so bytes beyond total never reach the
                // file.
                if (downloaded > total) {
                    TaggedFunctions.throwIllegalState("Download is larger than release metadata");
                    return;
                }

                fileOutputStream.write(buffer, 0, readed);
                // downloaded never exceeds total here, so 100 * downloaded stays well inside the
                // long range; 125000000 of 250000000 bytes gives 50.
                int progress = (int) ((100 * downloaded) / total);
                // Held at 99 so that 100 comes only from the end-of-stream branch after the byte
                // count is confirmed.
                if (progress > 99) {
                    progress = 99;
                }

                // Only changes are dispatched, so several reads within one percent produce one
                // call.
                if (progress != previous) {
                    dispatcher.call(progress);
                    previous = progress;
                }
            }
        } else {
            TaggedFunctions.throwIllegalArgument("Failed requirement.");
        }
    }

    /**
     * Checks the default display (id 0) in its current mode: the longer physical side must reach
     * 3840 and the shorter 2160, so 4K passes in portrait and landscape alike. A missing
     * DisplayManager, display or mode gives false.
     */
    public static boolean is4kDisplay(Context context) {
        context.getClass();

        DisplayManager displayManager = (DisplayManager) context.getSystemService(DisplayManager.class);

        Display display;
        if (displayManager != null) {
            display = displayManager.getDisplay(0);
        } else {
            display = null;
        }

        final Display.Mode mode;

        if (display != null) {
            mode = display.getMode();
        } else {
            mode = null;
        }

        return mode != null && Math.max(mode.getPhysicalWidth(), mode.getPhysicalHeight()) >= 3840 && Math.min(mode.getPhysicalWidth(), mode.getPhysicalHeight()) >= 2160;
    }

    /**
     * Null-safe equality: two nulls are equal through the identity check, and a null o never
     * equals a non-null obj.
     */
    public static boolean equalsNullable(Object o, Object obj) {
        if (o == obj) return true;

        return o != null && o.equals(obj);
    }

    /**
     * Set equality in the java.util.Set sense: same size and set contains every element of o; an o
     * that is not a Set is never equal.
     */
    public static boolean setEquals(Set set, Object o) {
        if (set == o) {
            return true;
        }
        if (o instanceof Set) {
            Set other = (Set) o;
            try {
                if (set.size() == other.size() && set.containsAll(other)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException e) {
                // elements that cannot be compared count as unequal
            }
        }
        return false;
    }

    /**
     * Filtering an already filtered set rewraps filteredSet.unfiltered with both predicates instead of
     * nesting filters. Sorted input keeps a sorted result.
     */
    public static FilteredSet filterSet(Set set, Predicate predicate) {
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
             if (!(sortedSet instanceof FilteredSet)) {
                return new SortedFilteredSet(sortedSet, predicate);
            }
            FilteredSet filteredSet = (FilteredSet) sortedSet;
            Predicate predicate1 = filteredSet.predicate;

            // The existing predicate is listed first, so the CompositePredicate holds the older
            // filter ahead of the new one.
            return new SortedFilteredSet((SortedSet) filteredSet.unfiltered, new CompositePredicate(Arrays.asList(predicate1, predicate)));
        }

        if (!(set instanceof FilteredSet)) {
            // Objects.requireNonNull makes a null set fail here with NullPointerException.
            return new FilteredSet(Objects.requireNonNull(set), predicate);
        }

        FilteredSet filteredSet = (FilteredSet) set;
        Predicate predicate1 = filteredSet.predicate;

        return new FilteredSet((Set) filteredSet.unfiltered, new CompositePredicate(Arrays.asList(predicate1, predicate)));
    }

    /**
     * Matcher.find(int) resets the matcher and searches from index i; the result is null when no
     * match starts at or after i, otherwise a RegexMatch over charSequence.
     */
    public static final RegexMatch findMatch(Matcher matcher, int i, CharSequence charSequence) {
        if (matcher.find(i)) return new RegexMatch(matcher, charSequence);
        else return null;
    }

    /**
     * Linear scan of the current element's attributes returning the value of the first whose name
     * equals str exactly, case-sensitive; getAttributeCount is -1 away from a start tag, so the
     * loop is skipped and null returned, as it is when no name matches.
     */
    public static String findAttributeValue(XmlPullParser xmlPullParser, String str) {
        int i = 0;
        int attributeCount = xmlPullParser.getAttributeCount();
        while (i < attributeCount) {
            if (xmlPullParser.getAttributeName(i).equals(str)) {
                return xmlPullParser.getAttributeValue(i);
            }
            i++;
        }
        return null;
    }

    /**
     * Gives the last value reached when stepping from i toward i2 by i3 without passing i2. A
     * positive step returns the largest value not above i2 that is congruent to i: i=0, i2=10,
     * i3=3 gives 9. A negative step returns the smallest value not below i2 congruent to i: i=10,
     * i2=0, i3=-3 gives 1. When i is already at or past i2 in the step's direction, i2 comes back
     * unchanged.
     */
    public static final int alignToStep(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                int i4 = i2 % i3;
                // Java's % keeps the sign of the dividend, so negative remainders are shifted into
                // 0..i3-1 before the difference is taken.
                if (i4 < 0) {
                    i4 += i3;
                }
                int i5 = i % i3;
                if (i5 < 0) {
                    i5 += i3;
                }
                int i6 = (i4 - i5) % i3;
                return i2 - (i6 < 0 ? i6 + i3 : i6);
            }
            return i2;
        } else if (i3 >= 0) {
            TaggedFunctions.throwIllegalArgument("Step is zero.");
            return 0;
        } else if (i <= i2) {
            return i2;
        } else {
            int i7 = -i3;
            int i8 = i % i7;
            if (i8 < 0) {
                i8 += i7;
            }
            int i9 = i2 % i7;
            if (i9 < 0) {
                i9 += i7;
            }
            int i10 = (i8 - i9) % i7;
            return (i10 < 0 ? i10 + i7 : i10) + i2;
        }
    }

    /**
     * Sums element hash codes with int wraparound, counting null as 0, the rule java.util.Set
     * defines for hashCode; an empty set gives 0.
     */
    public static int setHashCode(Set set) {
        int hashCode = 0;
        for (Object next : set) {
            hashCode += next != null ? next.hashCode() : 0;
        }
        return hashCode;
    }

    /**
     * Same scan and failure handling as isHevc4kDecoderAvailable but with no size or frame-rate
     * test: any decoder that passes isUsableCodec and lists video/hevc is enough.
     */
    public static boolean isHevcDecoderAvailable() {
        Object obj;
        try {
            MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
            codecInfos.getClass();
            int length = codecInfos.length;
            boolean z = false;
            for (int i = 0; i < length; i++) {
                MediaCodecInfo mediaCodecInfo = codecInfos[i];
                Object result;
                try {
                    boolean supported = false;
                    if (!mediaCodecInfo.isEncoder() && isUsableCodec(mediaCodecInfo)) {
                        String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
                        supportedTypes.getClass();
                        for (String str : supportedTypes) {
                            if (Strings.equalsIgnoreCaseSafe(str, "video/hevc")) {
                                supported = true;
                                break;
                            }
                        }
                    }
                    result = supported;
                } catch (Throwable th) {
                    result = new ErrorResult(th);
                }
                boolean z2 = false;
                if (!(result instanceof ErrorResult)) {
                    z2 = (Boolean) result;
                }
                if (z2) {
                    z = true;
                    break;
                }
            }
            obj = Boolean.valueOf(z);
        } catch (Throwable th2) {
            obj = new ErrorResult(th2);
        }
        return !(obj instanceof ErrorResult) && (Boolean) obj;
    }

    /**
     * A null argument is rejected with a NullPointerException naming it; set is checked first, so
     * with both null the message is set1.
     */
    public static UnionSet unionSets(Set set, OtherSet set2) {
        if (set != null) {
            if (set2 != null) {
                return new UnionSet(set, set2);
            }
            throw new NullPointerException("set2");
        }
        throw new NullPointerException("set1");
    }

    /**
     * Event type 3 is XmlPullParser.END_TAG; the name is compared, case-sensitively, only after
     * the type matches.
     */
    public static boolean isEndTag(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(str);
    }

    /**
     * On API 29 and above the codec's own hardware-acceleration flag decides. Below that the name
     * is screened instead: one containing google or software, or starting with c2.android, with
     * the helpers' case flag set to true, is rejected and any other accepted.
     */
    public static boolean isUsableCodec(MediaCodecInfo mediaCodecInfo) {
        if (Build.VERSION.SDK_INT >= 29) {
            return mediaCodecInfo.isHardwareAccelerated();
        }
        String name = mediaCodecInfo.getName();
        name.getClass();
        if (!StringUtils2.containsIgnoreCase(name, "google", true)) {
            String name2 = mediaCodecInfo.getName();
            name2.getClass();
            if (!StringUtils2.containsIgnoreCase(name2, "software", true)) {
                String name3 = mediaCodecInfo.getName();
                name3.getClass();

                return !Strings.startsWithOptionalCase(name3, "c2.android", true);
            }
        }

        return false;
    }

    public static boolean isValidHttpUrl(String str) {
        boolean z;
        str.getClass();
        String trimmed = StringUtils2.trim(str).toString();
        int length = trimmed.length();
        if (length < 8 || length >= 2049) {
            return false;
        }
        for (int i2 = 0; i2 < trimmed.length(); i2++) {
            char charAt2 = trimmed.charAt(i2);
            // Checking every character up front also rejects spaces and control characters that
            // sit inside the text, which trim leaves in place.
            if (Character.isWhitespace(charAt2) || Character.isSpaceChar(charAt2) || charAt2 < ' ') {
                return false;
            }
        }
        URI uri;
        try {
            uri = new URI(trimmed);
        } catch (Exception e) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme != null) {
            // Locale.ROOT keeps the lower-casing independent of the device language.
            String lowerCase = scheme.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            switch (lowerCase) {
                case "http":
                case "https":
                    String host = uri.getHost();
                    // URI.getHost returns null when the authority does not parse as a server host,
                    // so such URLs fail here.
                    if (host != null && !StringUtils2.isEmpty(host)) {
                        z = false;
                    } else {
                        z = true;
                    }
                    if (!z) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    /**
     * Event type 2 is XmlPullParser.START_TAG; the name is compared, case-sensitively, only after
     * the type matches.
     */
    public static boolean isStartTag(XmlPullParser xmlPullParser, String str) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(str);
    }

    /**
     * Maps video_local to the local live-wallpaper title and any other key, unknown ones included,
     * to the aerial title, then resolves it through AppContext.context; with no context set,
     * TaggedFunctions.throwIllegalState is called and null returned.
     */
    public static String getLiveWallpaperTitle(String str) {
        int i;
        str.getClass();
        switch (str) {
            case "video_local":
                i = R.string.live_wallpaper_local;
                break;
            default:
                i = R.string.live_wallpaper_aerial;
                break;
        }
        Context context = AppContext.context;
        if (context != null) {
            return HttpUtils.getResourceString(context, i);
        }
        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
        return null;
    }

    /**
     * Reads a value in up to three stages of i, i2 and i3 bits: an all-ones first field continues
     * into the second and is added to it, and an all-ones second field continues into the third.
     * With widths 5, 8 and 16, 12 is returned as read, 31 then 40 gives 71, and 31, 255, then 1000
     * gives 1286. A stage with too few bits left returns -1.
     */
    public static int readUnsignedVarInt(BitReader bitReader, int i, int i2, int i3) {
        AppContext.checkArgument(Math.max(Math.max(i, i2), i3) <= 31);
        int i4 = (1 << i) - 1;
        int i5 = (1 << i2) - 1;
        // addExact throws ArithmeticException when the largest encodable value would overflow int;
        // the sum itself is discarded.
        Math.addExact(Math.addExact(i4, i5), (1 << i3));
        if (bitReader.bitsLeft() < i) {
            return -1;
        }
        int readBits = bitReader.readBits(i);
        if (readBits != i4) {
            return readBits;
        }
        if (bitReader.bitsLeft() < i2) {
            return -1;
        }
        int readBits2 = bitReader.readBits(i2);
        int i6 = readBits2 + readBits;
        if (readBits2 != i5) {
            return i6;
        }
        if (bitReader.bitsLeft() < i3) {
            return -1;
        }
        return bitReader.readBits(i3) + i6;
    }

    /**
     * Reads a timestamp from a 4-byte header at offset i, returning -9223372036854775807L whenever
     * a check fails. The header needs bit 23 clear, bits 8 to 20 equal to i2 and bit 5 set; then
     * the next byte must be at least 7, at least 7 bytes must remain, and the byte after must have
     * bit 4 set.
     */
    public static long parseTimestampAt(ParsableByteArray parsableByteArray, int i, int i2) {
        parsableByteArray.setPosition(i);
        // Fewer than 5 bytes from offset i cannot hold the 4-byte header plus the length byte.
        if (parsableByteArray.bytesLeft() < 5) return -9223372036854775807L;
        int header = parsableByteArray.readInt();
        if ((8388608 & header) == 0 && (2096896 & header) >> 8 == i2 && (header & 32) != 0) {
            if (parsableByteArray.readUnsignedByte() < 7 || parsableByteArray.bytesLeft() < 7 || (parsableByteArray.readUnsignedByte() & 16) != 16) {
                return -9223372036854775807L;
            }
            byte[] bArr = new byte[6];
            parsableByteArray.readBytes(bArr, 0, 6);
            // The result is 33 bits: bytes 0 to 3 shifted up by one plus the top bit of byte 4.
            // Byte 0 is widened to long before its shift by 25, which int could not hold; the
            // other shifts stay within int.
            long b = bArr[0] & 255;
            return b << 25 | (bArr[1] & 255) << 17 | (bArr[2] & 255) << 9 | (bArr[3] & 255) << 1 | (bArr[4] & 255) >> 7;
        }

        return -9223372036854775807L;
    }
}
