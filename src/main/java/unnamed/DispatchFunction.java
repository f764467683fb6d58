/*
 * One class implements many single-method interfaces, and the byte type code chosen at
 * construction picks the behaviour. createExtractors maps codes to media readers, and accept
 * either shuts down an executor or null-checks a KeyValue. apply formats or unwraps values,
 * indexOf ranks codecs by name, and call runs regex-group, null-test, identity or delayed-post
 * actions. Codes that match no case fall to each switch's default branch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import java.util.concurrent.ExecutorService;

public final class DispatchFunction implements ExtractorFactory, ResultCallback, ListenerInvoker, Function, Function1, Consumer, PeriodIndexer {
    public final byte type;

    public DispatchFunction(byte b) {
        this.type = b;
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    /**
     * Throws NullPointerException instead of the intended exception when obj is null.
     */
    public static void throwIllegalState(Object obj) {
        throw new IllegalStateException(obj.toString());
    }

    /**
     * The message is str followed by obj; for example, str "bad " and obj 7 give "bad 7".
     */
    public static void throwIllegalArgumentWithMessage(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwEmptyIllegalState() {
        throw new IllegalStateException();
    }

    @Override
    public Extractor[] createExtractors() {
        byte type = this.type;
        // The shared ParserFactory.defaults value is passed to the MP4 and TS readers only.
        SettingsIconLoader settingsIconLoader = ParserFactory.defaults;
        switch (type) {
            case 2:
                return new Extractor[]{new Ac3Reader()};
            case 3:
                return new Extractor[]{new Ac4Reader()};
            case 16:
                return new Extractor[]{new Mp4Reader(settingsIconLoader, 16)};
            case 17:
                return new Extractor[]{new WavReader()};
            case 18:
                return new Extractor[]{new OggReader()};
            case 27: {
                TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
                ImmutableList listSource = ImmutableList.of();
                ImmutableList empty = ImmutableList.of();
                Seeker seeker = new Seeker(empty);
                return new Extractor[]{new TsReader(1, settingsIconLoader, timestampAdjuster, seeker)};
            }
            default:
                // Any code without a case gets a NullExtractor.
                return new Extractor[]{new NullExtractor()};
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 8:
                ((ExecutorService) obj).shutdown();
                return;
            default:
                ((KeyValue) obj).second.getClass();
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 4:
                LogEntry logEntry = (LogEntry) obj;
                return logEntry.name + ": " + logEntry.value;
            case 5:
                return (Chunk) obj;
            case 10:
                return ((TimeSpan) obj).start;
            case 11:
                return ((TimeSpan) obj).end;
            case 12:
                // Each entry is mapped with a type-26 instance. Because 26 has no case in apply,
                // it takes the default branch and returns the SimpleEntry value.
                return ImmutableList.copyOf(AppContext.map(((Holder) obj).items().entries, new DispatchFunction((byte) 26)));
            case 15:
                return (Chunk) obj;
            default:
                return ((SimpleEntry) obj).value;
        }
    }

    @Override
    public int indexOf(Object obj) {
        // Returns 1 for names starting with "OMX.google" or "c2.android" and 0 for other codecs.
        // Before SDK 26 it returns -1 for the exact name "OMX.MTK.AUDIO.DECODER.RAW".
        String str = ((CodecInfo) obj).name;
        if (!str.startsWith("OMX.google") && !str.startsWith("c2.android")) {
            if (BinarySearch.sdkInt < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
                return -1;
            }
            return 0;
        }
        return 1;
    }

    @Override
    public void invoke(Object obj, SparseBooleanArray flags) {
        ScrollListener listener = (ScrollListener) obj;
    }

    @Override
    public Object call(Object obj) {
        switch (this.type) {
            case 6: {
                Refreshable target = (Refreshable) obj;
                target.getClass();
                // The target is handed to a type-8 DispatchRunnable on the main thread after 1500
                // ms, and the call itself returns at once.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(target, (byte) 8), 1500L);
                return DeviceGuard.INSTANCE;
            }
            case 19: {
                RegexMatch matchResult = (RegexMatch) obj;
                matchResult.getClass();
                // Returns capture group 1 of the match.
                return (String) ((MatchGroups) matchResult.groupValues()).get(1);
            }
            case 23:
                return Boolean.valueOf(obj == null);
            case 24:
                return obj;
            default: {
                RegexMatch matchResult = (RegexMatch) obj;
                matchResult.getClass();
                // Returns the whole matched text.
                String strGroup = matchResult.matcher.group();
                strGroup.getClass();
                return strGroup;
            }
        }
    }

    public DispatchFunction(Object obj, byte b) {
        this.type = b;
    }

    @Override
    public void invoke(Object obj) {
        ((ScrollListener) obj).onScroll();
    }
}
