/*
 * Groups many small, unrelated functions in one class. Each instance is fixed to one byte at
 * construction, and createExtractors, apply, call, invoke and the reflective constructor lookup
 * all switch on that byte. The largest pair, apply tags 15 and 16, converts a subtitle Cue to a
 * Bundle and back, carrying spans as child bundles whose type codes both directions must agree on.
 * The call tags parse text for package names and resumed-activity markers, and the static helpers
 * build a message and throw. Fields are final; DEFAULT carries tag 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseBooleanArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Shared function object; the type tag selects the behavior of each method.
public final class TaggedFunctions implements ExtractorFactory, Function, Function1, ResultCallback, ListenerInvoker {
    public static final TaggedFunctions DEFAULT = new TaggedFunctions((byte) 0);
    public final byte type;

    /**
     * Any byte is accepted; a tag that no switch names falls to each switch's default branch.
     */
    public TaggedFunctions(byte type) { this.type = type; }

    public void noOp() {}

    /**
     * Returns a new one-element array on each call. The formats of tags 1, 2 and the rest come
     * from extensions this build does not have, so each gets an extractor that recognises nothing.
     */
    @Override
    public Extractor[] createExtractors() {
        switch (type) {
            case 1:
                return new Extractor[]{new NullExtractor()};
            case 2:
                return new Extractor[]{new NullExtractor()};
            default:
                return new Extractor[]{new NullExtractor()};
        }
    }

    /**
     * Rewraps both checked failures from StringUtils.decodeBitmapData as DecodeException. The
     * parser-failure message reports the array length next to i, labelled "input length".
     */
    public static Bitmap decodeBitmap(int i, byte[] bArr) throws DecodeException {
        try {
            return StringUtils.decodeBitmapData(i, bArr);
        } catch (ParserException e) {
            throw new DecodeException("Could not decode image data with BitmapFactory. " +
                    "(data.length = " + bArr.length + ", input length = " + i + ")", e);
        } catch (IOException e2) {
            throw new DecodeException(e2);
        }
    }

    /**
     * The message is str followed by obj's text, so (7, "bad size ") gives "bad size 7". The
     * method never returns normally.
     */
    public static void throwIoException(Object obj, String str) throws IOException {
        String s = new StringBuilder(str).append(obj).toString();
        throw new IOException(s);
    }

    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    /**
     * The parts are joined without separators, so ("id ", 3, "x") gives "id 3x".
     */
    public static void throwIllegalArgumentWithDetails(String msg, int code, Object detail) {
        String s = new StringBuilder(msg).append(code).append(detail).toString();
        throw new IllegalArgumentException(s.toString());
    }

    /**
     * The value is appended in decimal, so ("offset ", -1L) gives "offset -1".
     */
    public static void throwIllegalArgumentWithLong(String msg, long value) {
        String s = new StringBuilder(msg).append(value).toString();
        throw new IllegalArgumentException(s.toString());
    }

    /**
     * Appends to the caller's builder before throwing, so that builder is left changed.
     */
    public static void appendAndThrowIllegalArgument(StringBuilder builder, Object value) {
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwIllegalState(String s) {
        throw new IllegalStateException(s);
    }

    @Override
    public void invoke(Object obj, SparseBooleanArray flags) {
        AnalyticsListener listener = (AnalyticsListener) obj;
    }

    @Override
    public Object apply(Object obj) {
        switch (type) {
            case 9:
                // Tag 9 names an extractor by its simple class name.
                return ((Extractor) obj).getClass().getSimpleName();
            case 15:
                {
                    // Tag 15 is the inverse of tag 16: it rebuilds a Cue from a Bundle and uses
                    // unset markers for absent keys.
                    Bundle bundle = ((Bundle) obj);
                    CharSequence charSequence = bundle.getCharSequence(Cue.KEY_TEXT);
                    // Spans are restored only when both the text and the span list exist;
                    // otherwise the text, even null, passes through unchanged.
                    if (charSequence != null) {
                        ArrayList parcelableArrayList = bundle.getParcelableArrayList(Cue.KEY_CUSTOM_SPANS);
                        if (parcelableArrayList != null) {
                            // A mutable SpannableString is needed so that setSpan can attach each
                            // decoded span.
                            SpannableString spannableString = SpannableString.valueOf(charSequence);
                            Iterator it = parcelableArrayList.iterator();
                            while (it.hasNext()) {
                                Bundle bundle2 = (Bundle) it.next();
                                int i = bundle2.getInt(SpanCodec.KEY_START);
                                int i2 = bundle2.getInt(SpanCodec.KEY_END);
                                int i3 = bundle2.getInt(SpanCodec.KEY_FLAGS);
                                // The type defaults to -1, so an entry without a type matches no
                                // branch and is skipped. Types 1 to 4 select typeface, color,
                                // underline and URL, which are the codes tag 16 writes.
                                int i4 = bundle2.getInt(SpanCodec.KEY_TYPE, -1);
                                Bundle bundle3 = bundle2.getBundle(SpanCodec.KEY_PARAMS);
                                if (i4 != 1) {
                                    if (i4 != 2) {
                                        if (i4 != 3) {
                                            if (i4 == 4) {
                                                // A params bundle is required here and in the
                                                // typeface and color branches; if it is absent, this
                                                // throws NullPointerException.
                                                bundle3.getClass();
                                                spannableString.setSpan(new UrlSpan(Objects.requireNonNull(bundle3.getString(UrlSpan.KEY_URL))), i, i2, i3);
                                            }
                                        } else {
                                            spannableString.setSpan(new UnderlineSpan(), i, i2, i3);
                                        }
                                    } else {
                                        bundle3.getClass();
                                        spannableString.setSpan(new ColorSpan(bundle3.getInt(ColorSpan.KEY_COLOR), bundle3.getInt(ColorSpan.KEY_STYLE), bundle3.getInt(ColorSpan.KEY_POSITION)), i, i2, i3);
                                    }
                                } else {
                                    bundle3.getClass();
                                    spannableString.setSpan(new TypefaceSpan(Objects.requireNonNull(bundle3.getString(TypefaceSpan.KEY_FAMILY)), bundle3.getInt(TypefaceSpan.KEY_STYLE)), i, i2, i3);
                                }
                            }
                            charSequence = spannableString;
                        }
                    }
                    Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(Cue.KEY_TEXT_ALIGNMENT);
                    Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT);
                    Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.KEY_BITMAP_PARCELABLE);
                    if (bitmap == null) {
                        byte[] byteArray = bundle.getByteArray(Cue.KEY_BITMAP_BYTES);
                        bitmap = byteArray != null ? BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length) : null;
                    }
                    // Float fields start at -Float.MAX_VALUE and int fields at Integer.MIN_VALUE
                    // as unset markers; only shear defaults to 0.
                    float f11 = -3.4028235E38f;
                    float f2 = -3.4028235E38f;
                    float f3 = -3.4028235E38f;
                    float f4 = -3.4028235E38f;
                    float f5 = -3.4028235E38f;
                    int i5 = Integer.MIN_VALUE;
                    int i6 = Integer.MIN_VALUE;
                    int i7 = Integer.MIN_VALUE;
                    int i8 = Integer.MIN_VALUE;
                    int i9 = Integer.MIN_VALUE;
                    float f = 0.0f;
                    // Line and line type are read only as a pair. A bundle with KEY_LINE 0.5 but
                    // no KEY_LINE_TYPE leaves both at their markers.
                    if (bundle.containsKey(Cue.KEY_LINE) && bundle.containsKey(Cue.KEY_LINE_TYPE)) {
                        f11 = bundle.getFloat(Cue.KEY_LINE);
                        i5 = bundle.getInt(Cue.KEY_LINE_TYPE);
                    }
                    if (bundle.containsKey(Cue.KEY_LINE_ANCHOR)) {
                        i6 = bundle.getInt(Cue.KEY_LINE_ANCHOR);
                    }
                    if (bundle.containsKey(Cue.KEY_POSITION)) {
                        f2 = bundle.getFloat(Cue.KEY_POSITION);
                    }
                    if (bundle.containsKey(Cue.KEY_POSITION_ANCHOR)) {
                        i7 = bundle.getInt(Cue.KEY_POSITION_ANCHOR);
                    }
                    // Same pairing rule as above, for Cue.KEY_TEXT_SIZE and Cue.KEY_TEXT_SIZE_TYPE.
                    if (bundle.containsKey(Cue.KEY_TEXT_SIZE) && bundle.containsKey(Cue.KEY_TEXT_SIZE_TYPE)) {
                        f3 = bundle.getFloat(Cue.KEY_TEXT_SIZE);
                        i8 = bundle.getInt(Cue.KEY_TEXT_SIZE_TYPE);
                    }
                    if (bundle.containsKey(Cue.KEY_SIZE)) {
                        f4 = bundle.getFloat(Cue.KEY_SIZE);
                    }
                    if (bundle.containsKey(Cue.KEY_BITMAP_HEIGHT)) {
                        f5 = bundle.getFloat(Cue.KEY_BITMAP_HEIGHT);
                    }
                    boolean containsKey = bundle.containsKey(Cue.KEY_WINDOW_COLOR);
                    // The window color falls back to -16777216 when absent. windowColorSet is true
                    // only when the flag is set and a color key exists.
                    int i10 = containsKey ? bundle.getInt(Cue.KEY_WINDOW_COLOR) : -16777216;
                    boolean z = bundle.getBoolean(Cue.KEY_WINDOW_COLOR_SET, false) && containsKey;
                    if (bundle.containsKey(Cue.KEY_VERTICAL_TYPE)) {
                        i9 = bundle.getInt(Cue.KEY_VERTICAL_TYPE);
                    }
                    if (bundle.containsKey(Cue.KEY_SHEAR_DEGREES)) {
                        f = bundle.getFloat(Cue.KEY_SHEAR_DEGREES);
                    }
                    // Arguments are positional. textSizeType (i8) comes before textSize (f3) here,
                    // the reverse of how they were read above.
                    return new Cue((CharSequence) charSequence, alignment, alignment2, bitmap, f11, i5, i6, f2, i7, i8, f3, f4, f5, z, i10, i9, f);
                }
            case 16:
                {
                    // Tag 16 writes a Cue into a Bundle that tag 15 can read back.
                    Cue cue = (Cue) obj;
                    Bitmap bitmap2 = cue.bitmap;
                    Bundle bundle4 = new Bundle();
                    CharSequence charSequence2 = cue.text;
                    if (charSequence2 != null) {
                        bundle4.putCharSequence(Cue.KEY_TEXT, charSequence2);
                        // Spans are taken only from Spanned text, grouped by class in the order
                        // typeface, color, underline, URL. SpanCodec stores each one with its type
                        // code and params.
                        if (charSequence2 instanceof Spanned) {
                            Spanned spanned = (Spanned) charSequence2;
                            ArrayList arrayList = new ArrayList();
                            for (TypefaceSpan typefaceSpan : spanned.getSpans(0, spanned.length(), TypefaceSpan.class)) {
                                typefaceSpan.getClass();
                                Bundle bundle5 = new Bundle();
                                bundle5.putString(TypefaceSpan.KEY_FAMILY, typefaceSpan.family);
                                bundle5.putInt(TypefaceSpan.KEY_STYLE, typefaceSpan.style);
                                arrayList.add(SpanCodec.bundleSpan(spanned, typefaceSpan, 1, bundle5));
                            }
                            for (ColorSpan colorSpan : spanned.getSpans(0, spanned.length(), ColorSpan.class)) {
                                colorSpan.getClass();
                                Bundle bundle6 = new Bundle();
                                bundle6.putInt(ColorSpan.KEY_COLOR, colorSpan.color);
                                bundle6.putInt(ColorSpan.KEY_STYLE, colorSpan.style);
                                bundle6.putInt(ColorSpan.KEY_POSITION, colorSpan.position);
                                arrayList.add(SpanCodec.bundleSpan(spanned, colorSpan, 2, bundle6));
                            }
                            for (UnderlineSpan underlineSpan : spanned.getSpans(0, spanned.length(), UnderlineSpan.class)) {
                                arrayList.add(SpanCodec.bundleSpan(spanned, underlineSpan, 3, null));
                            }
                            for (UrlSpan urlSpan : spanned.getSpans(0, spanned.length(), UrlSpan.class)) {
                                urlSpan.getClass();
                                Bundle bundle7 = new Bundle();
                                bundle7.putString(UrlSpan.KEY_URL, urlSpan.url);
                                arrayList.add(SpanCodec.bundleSpan(spanned, urlSpan, 4, bundle7));
                            }
                            // An empty list is left out, so the decoder finds no span key and
                            // keeps the text as is.
                            if (!arrayList.isEmpty()) {
                                bundle4.putParcelableArrayList(Cue.KEY_CUSTOM_SPANS, arrayList);
                            }
                        }
                    }
                    // Every scalar is written, including unset markers, so paired keys such as
                    // line and line type always arrive together on decode.
                    bundle4.putSerializable(Cue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
                    bundle4.putSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                    bundle4.putFloat(Cue.KEY_LINE, cue.line);
                    bundle4.putInt(Cue.KEY_LINE_TYPE, cue.lineType);
                    bundle4.putInt(Cue.KEY_LINE_ANCHOR, cue.lineAnchor);
                    bundle4.putFloat(Cue.KEY_POSITION, cue.position);
                    bundle4.putInt(Cue.KEY_POSITION_ANCHOR, cue.positionAnchor);
                    bundle4.putInt(Cue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
                    bundle4.putFloat(Cue.KEY_TEXT_SIZE, cue.textSize);
                    bundle4.putFloat(Cue.KEY_SIZE, cue.size);
                    bundle4.putFloat(Cue.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
                    bundle4.putBoolean(Cue.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
                    bundle4.putInt(Cue.KEY_WINDOW_COLOR, cue.windowColor);
                    bundle4.putInt(Cue.KEY_VERTICAL_TYPE, cue.verticalType);
                    bundle4.putFloat(Cue.KEY_SHEAR_DEGREES, cue.shearDegrees);
                    if (bitmap2 != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The bitmap travels as PNG bytes rather than as a parcelable, so decoding
                        // takes the byte-array path. PNG is lossless, so the 0 quality has no
                        // effect. A failed compress trips checkState.
                        Checks.checkState(bitmap2.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                        bundle4.putByteArray(Cue.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
                    }
                    return bundle4;
                }
            case 17:
                {
                    // Tag 17 maps the sentinel -9223372036854775807 (Long.MIN_VALUE + 1) to 0 and
                    // returns any other timeUs unchanged.
                    long j = ((SampleData) obj).timeUs;
                    return Long.valueOf(j == -9223372036854775807L ? 0L : j);
                }
            default:
                // The default branch, which includes DEFAULT's tag 0, wraps the HandlerFactory in
                // a new ContentRouter.
                return new ContentRouter((HandlerFactory) obj);
        }
    }

    // Loads optional decoder extensions by reflection.
    public Constructor getFlacOrMidiExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Tag 23 returns FlacExtractor's int constructor only when FlacLibrary.isAvailable()
        // yields TRUE, and null otherwise. Every other tag returns MidiExtractor's no-argument
        // constructor. If a class cannot be loaded, ClassNotFoundException reaches the caller.
        switch (type) {
            case 23:
                Method method = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]);
                // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable.
                return Boolean.TRUE.equals(method.invoke(null, new Object[0]))
                        ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE)
                        : null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public Object call(Object obj) {
        switch (type) {
            case 11:
                ((String) obj).getClass();
                // Tag 11 tests whether the text starts with "package:", passing false as the third
                // argument.
                return Boolean.valueOf(Strings.startsWithOptionalCase((String) obj, "package:", false));
            case 12:
                ((String) obj).getClass();
                // Tag 12 strips the "package:" prefix and trims, so "package:a.b " becomes "a.b".
                return StringUtils2.trim(StringUtils2.removePrefix((String) obj, "package:")).toString();
            case 13:
                ((String) obj).getClass();
                // Tag 13 is true when any of the three resumed-activity markers appears; the
                // checks stop at the first hit.
                return Boolean.valueOf(StringUtils2.containsIgnoreCase((String) obj, "topResumedActivity", false) || StringUtils2.containsIgnoreCase((String) obj, "mResumedActivity", false) || StringUtils2.containsIgnoreCase((String) obj, "ResumedActivity:", false));
            default:
                ((String) obj).getClass();
                // Captures the run of letters, digits, underscores and dots between "u<digits> "
                // and "/", so "x u0 a.b.c/.Main" yields "a.b.c". No match yields null. The pattern
                // is compiled anew on each call.
                Pattern compile = Pattern.compile("u\\d+ ([A-Za-z0-9_.]+)/");
                compile.getClass();
                Matcher matcher = compile.matcher((String) obj);
                matcher.getClass();
                RegexMatch findMatch = MediaUtils.findMatch(matcher, 0, (String) obj);
                return findMatch != null ? (String) ((MatchGroups) findMatch.groupValues()).get(1) : null;
        }
    }

    @Override
    public void invoke(Object obj) {
        // The cast runs before the switch, so every tag throws ClassCastException on a
        // non-AnalyticsListener.
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Only tag 19 changes state, and the cast requires the listener to be a MetricsListener; all other
        // tags do nothing.
        switch (this.type) {
            case 18:
                break;
            case 19:
                ((MetricsListener) listener).loadErrorSeen = true;
                break;
            default:
                return;
        }
    }

    /**
     * The arguments are not stored; only the tag is set. Tags 20 and 21 match no case in these
     * switches, so every method takes its default branch.
     */
    public TaggedFunctions(PeriodRequest request, int i) {
        this.type = (byte) 20;
    }

    public TaggedFunctions(PeriodRequest request, int i, int i2, boolean z) {
        this.type = (byte) 21;
    }

    /**
     * Tag 19 is the tag that selects invoke's load-error branch; the request, params, source,
     * exception and flag are all discarded.
     */
    public TaggedFunctions(PeriodRequest request, Params params, LoadSource config, IOException iOException, boolean z) {
        this.type = (byte) 19;
    }
}
