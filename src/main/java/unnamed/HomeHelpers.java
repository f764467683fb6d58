/*
 * Static helpers for the TV home screen: recent-app bookkeeping and app suggestions, wallpaper
 * source URLs and category titles, focus animations and view styling, thumbnail blurring, Opus
 * header arithmetic, precondition checks, and loading the animated welcome wordmark.
 * recordRecentApp writes the "packages" and "dismissed_cards" keys of the "tigris_recent_apps"
 * preferences; readRecentApps and hiddenPackages read the same keys back. loadWordmark builds its
 * stroke paths with parsePathData and readFloat and paints its backdrop with drawGlow.
 * blurThumbnail runs boxBlurPass repeatedly, and the check methods build their messages through
 * badPositionIndex. createFailure wraps an exception that throwOnFailure later rethrows through
 * rethrow.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.BaseInterpolator;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.HomeGuardService;
import com.fenvevio.tvhome.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.TextStreamsKt;
import kotlin.sequences.SequencesKt;

/**
 * Holds only static members and, being abstract, cannot be instantiated directly.
 */
public abstract class HomeHelpers {
    public static long timestamp;
    public static Method cachedMethod;

    // Parses SVG-like path data supporting the M, L, Q, C and Z commands.
    public static Path parsePathData(String pathData) {
        // The path text is split into tokens, each either a command letter or a number, and the
        // Cursor index is shared with readFloat so every read advances through the same list.
        MatchSequence matches = PatternMatcher.findAll(new PatternMatcher(""), pathData);
        DispatchFunction symbolOrNumber = new DispatchFunction((byte) 28);
        List tokens = SequencesKt.toList(new MappedSequence(matches, symbolOrNumber, (byte) 1));
        Path path = new Path();
        Cursor cursor = new Cursor();
        // Starting at 'M' lets the data begin with coordinates and still be read as a move.
        char cmd = 'M';
        while (cursor.index < tokens.size()) {
            // A letter token switches the command; otherwise the previous command repeats with the
            // next group of numbers, so "L 1 2 3 4" draws two line segments.
            if (Character.isLetter(((String) tokens.get(cursor.index)).charAt(0))) {
                cmd = ((String) tokens.get(cursor.index++)).charAt(0);
            }
            // The command is copied because cmd may be rewritten to 'L' below and restored at the
            // end of the iteration.
            char current = cmd;
            if (current != 'C') {
                if (current != 'Q') {
                    if (current != 'Z') {
                        // Coordinates following a move are implicit line-to commands.
                        cmd = 'L';
                        if (current != 'L') {
                            if (current == 'M') {
                                // Java evaluates arguments left to right, so x is read before y.
                                // The continue skips the restore below, leaving cmd at 'L'. For
                                // example, "M 0 0 10 10 Z" gives moveTo(0,0), then lineTo(10,10)
                                // from the bare pair, then close.
                                path.moveTo(readFloat(tokens, cursor), readFloat(tokens, cursor));
                                continue;
                            }
                        } else {
                            path.lineTo(readFloat(tokens, cursor), readFloat(tokens, cursor));
                        }
                    } else {
                        path.close();
                    }
                } else {
                    path.quadTo(readFloat(tokens, cursor), readFloat(tokens, cursor), readFloat(tokens, cursor),
                            readFloat(tokens, cursor));
                }
            } else {
                path.cubicTo(readFloat(tokens, cursor), readFloat(tokens, cursor), readFloat(tokens, cursor),
                        readFloat(tokens, cursor), readFloat(tokens, cursor), readFloat(tokens, cursor));
            }
            // Restores the command so the next bare coordinate group repeats L, Q or C.
            cmd = current;
        }
        return path;
    }

    public static final float readFloat(List tokens, Cursor cursor) {
        // Consumes one token and moves the shared cursor past it. A non-numeric token throws
        // NumberFormatException, and running past the end throws IndexOutOfBoundsException.
        return Float.parseFloat((String) tokens.get(cursor.index++));
    }

    public static void recordRecentApp(Context context, String packageName) {
        // The launcher's own package is never recorded, nor are names that start with "input:" or
        // contain ':'.
        if (!packageName.equals(context.getPackageName())) {
            int i = 0;
            if (!Strings.startsWithOptionalCase(packageName, "input:", false) && !StringUtils2.containsChar(packageName, ':')) {
                SharedPreferences prefs = context.getSharedPreferences("tigris_recent_apps", 0);
                List head = AppContext.listOf(packageName);
                String stored = prefs.getString("packages", "");
                // The new package is placed ahead of the stored entries, then blank entries are
                // dropped.
                ArrayList merged = CollectionUtils2.concat(head,
                        StringUtils2.split(stored != null ? stored : "", new char[]{}, 6));
                ArrayList nonBlank = new ArrayList<>();
                int size = merged.size();
                while (i < size) {
                    Object item = merged.get(i);
                    i++;
                    if (!StringUtils2.isBlank((String) item)) {
                        nonBlank.add(item);
                    }
                }
                // Passing the list through a set removes repeated names, and the result is cut to
                // at most 20 entries.
                List recent = CollectionUtils2.take(
                        CollectionUtils2.toList(CollectionUtils2.toMutableSet(nonBlank)), 20);
                Set empty = EmptySets.EMPTY;
                Set<String> storedDismissed = prefs.getStringSet("dismissed_cards", empty);
                Set dismissed = CollectionUtils2.toMutableSet(storedDismissed != null ? storedDismissed : empty);
                // Recording a launch removes the package from the dismissed cards, so its card can
                // show again.
                dismissed.remove(packageName);
                // Entries are joined with '|' and written together with the dismissed set in one
                // apply, so the two keys are updated in the same edit.
                prefs.edit().putString("packages", CollectionUtils2.joinToString(recent, "|", null, 62))
                        .putStringSet("dismissed_cards", dismissed).apply();
            }
        }
    }

    public static ArrayList pickSuggestedApps(List apps, List recent, List extra, Set excluded) {
        ArrayList launchable = new ArrayList<>();
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            AppInfo app = (AppInfo) item;
            // Only entries with neither an input nor a tile spec count as launchable apps.
            if (app.input == null && app.tileSpec == null) {
                launchable.add(item);
            }
        }
        int capacity = MapUtil.mapCapacity(CollectionUtils3.sizeOrDefault(launchable));
        // The map capacity is never below 16. If two apps share a package name, the later one
        // replaces the earlier.
        int i = capacity < 16 ? 16 : capacity;
        LinkedHashMap byPackage = new LinkedHashMap<>(i);
        int size = launchable.size();
        int index = 0;
        while (index < size) {
            Object item = launchable.get(index);
            index++;
            byPackage.put(((AppInfo) item).packageName, item);
        }
        Set knownPackages = byPackage.keySet();
        // Recent packages come ahead of the extra ones, so they are considered first. The filter
        // checks each candidate against the known packages and the excluded set, and at most 12
        // are taken.
        ArrayList candidates = CollectionUtils2.concat(recent, extra);
        ListSequence candidateSequence = new ListSequence(candidates, (byte) 0);
        TaskDispatcher isEligible = new TaskDispatcher(knownPackages, excluded, (byte) 7);
        FilterSequence eligible = new FilterSequence(candidateSequence, true, isEligible);
        DispatchFunction selector = new DispatchFunction((byte) 24);
        Iterable picked = SequencesKt.toList(SequencesKt.take(new MappedSequence(eligible, selector, (byte) 0), 12));
        ArrayList result = new ArrayList<>();
        for (String packageName : (Iterable<String>) picked) {
            AppInfo app = (AppInfo) byPackage.get(packageName);
            // Names that do not resolve to a launchable app are skipped, so the result may hold
            // fewer than 12 entries.
            if (app != null) {
                result.add(app);
            }
        }
        return result;
    }

    public static List rotateList(int offset, List list) {
        // An empty list is returned as-is, which also avoids the modulo by zero below.
        if (list.isEmpty()) {
            return list;
        }
        // Moves the first offset % size elements to the end. For example, offset 3 on [a, b] gives
        // 3 % 2 = 1, so the result is [b, a].
        return CollectionUtils2.concat(CollectionUtils2.drop(list, offset % list.size()),
                CollectionUtils2.take(list, offset % list.size()));
    }

    public static final GradientDrawable createRoundedDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    // Draws a soft white elliptical glow; position and radii are fractions of a 640x360 canvas.
    public static final void drawGlow(Canvas canvas, Paint paint, float centerX, float centerY, float radiusX,
            float radiusY, int alpha) {
        // The canvas is moved to the glow centre and scaled by the radii, so the unit square from
        // -1 to 1 becomes the glow's bounding box and the radius-1 gradient turns into an ellipse.
        // For example, centerX 0.15 is 96px and radiusX 0.39 is 249.6px.
        int save = canvas.save();
        canvas.translate(centerX * 640.0F, centerY * 360.0F);
        canvas.scale(radiusX * 640.0F, radiusY * 360.0F);
        // Full alpha at the centre, three quarters of it at 35% of the radius, and fully
        // transparent at the edge. The shader stays on the paint, so each call replaces the
        // previous one.
        paint.setShader(new RadialGradient(0.0F, 0.0F, 1.0F,
                new int[]{Color.argb(alpha, 255, 255, 255), Color.argb(alpha * 3 / 4, 255, 255, 255), 0},
                new float[]{0.0F, 0.35F, 1.0F}, Shader.TileMode.CLAMP));
        canvas.drawRect(-1.0F, -1.0F, 1.0F, 1.0F, paint);
        // Restoring to the saved count undoes the translate and scale before the caller draws
        // anything else.
        canvas.restoreToCount(save);
    }

    public static String normalizeInterval(String str) {
        // Any value found in the category list is kept; anything else, including null, falls back
        // to "daily".
        if (WallpaperCategories.CATEGORIES.contains(str)) {
            return str;
        }
        return "daily";
    }

    public static List readRecentApps(Context context) {
        // Reads the same '|'-joined value that recordRecentApp writes, and returns an empty split
        // when nothing is stored.
        String stored = context.getSharedPreferences("tigris_recent_apps", 0).getString("packages", "");
        return StringUtils2.split(stored != null ? stored : "", new char[]{}, 6);
    }

    public static GlassInkTextView createTextView(Context context, float textSize, int color, int weight,
            int defaults) {
        // The defaults bits override arguments: bit 2 forces color -1, which is opaque white.
        if ((defaults & 2) != 0) {
            color = -1;
        }
        int boldFlag = (defaults & 4) != 0 ? 0 : 1;
        // With bit 8 set, the weight becomes 600, or 400 when bit 4 is also set.
        if ((defaults & 8) != 0) {
            if (boldFlag != 0) {
                weight = 600;
            } else {
                weight = 400;
            }
        }
        GlassInkTextView textView = new GlassInkTextView(context);
        // The size is multiplied by the user's text scale. For example, 20 at a scale of 1.2
        // becomes 24.
        textView.setTextSize(new TvHomePrefs(context).getTigrisTextScale() * textSize);
        textView.setTextColor(color);
        textView.setTypeface(Fonts.get(context, weight));
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /**
     * A result that is not a Failure returns silently. A Failure has its stored exception thrown
     * again.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof Failure) {
                throw ((Failure) result).exception;
            }
        } catch (Throwable undeclared) {
            // Goes through rethrow so checked exceptions leave unchanged, without being wrapped or
            // declared.
            throw rethrow(undeclared);
        }
    }

    // Deletes cached wallpapers of every other category, keeping the first file of each.
    public static void clearOtherCategoryCaches(Context context, String current) {
        for (String category : (List<String>) WallpaperCategories.CATEGORIES) {
            // The current category and the "mine" and "custom" categories are skipped, so their
            // files are never deleted.
            if (!StringUtils.areEqual(category, current) && !StringUtils.areEqual(category, "mine")
                    && !StringUtils.areEqual(category, "custom")) {
                Iterator iterator = CollectionUtils2.drop(new WallpaperCategories(context, category).listFiles(), 1)
                        .iterator();
                while (iterator.hasNext()) {
                    ((File) iterator.next()).delete();
                }
            }
        }
    }

    public static final void animateFocusScale(View view, float scale, long duration, TimeInterpolator interpolator,
            Float elevation, DeferredAction2 onStep) {
        // Cancels any ViewPropertyAnimator running on the view so it cannot fight the frame-driven
        // animation below.
        view.animate().cancel();
        // One animator is stored per view under the motion_focus tag and reused, so a new focus
        // change restarts it instead of stacking a second animation.
        Object tag = view.getTag(R.id.motion_focus);
        ChoreographerAnimator animator;
        if (tag instanceof ChoreographerAnimator) {
            animator = (ChoreographerAnimator) tag;
        } else {
            animator = null;
        }
        if (animator == null) {
            animator = new ChoreographerAnimator();
            view.setTag(R.id.motion_focus, animator);
        }
        // The current scale and elevation are the start values, so an interrupted animation
        // continues from where the view is now rather than jumping.
        float scaleX = view.getScaleX();
        float translationZ = view.getTranslationZ();
        ChoreographerAnimator.startDefault(animator, duration, interpolator,
                new ViewScaleUpdate(view, scaleX, scale, elevation, translationZ, onStep), 4);
    }

    public static void animateFocus(View view, float scale, long duration, BaseInterpolator interpolator,
            Float elevation, InputCallback onStep, int defaults) {
        // Bit 4 replaces the interpolator with Easing.DEFAULT, bit 8 drops the elevation change,
        // and bit 16 drops the per-step callback.
        animateFocusScale(view, scale, duration, (defaults & 4) != 0 ? Easing.DEFAULT : interpolator,
                (defaults & 8) != 0 ? null : elevation, (defaults & 0x10) != 0 ? null : onStep);
    }

    // Sets the span, first removing identical exclusive spans over the same range.
    public static void setSpanReplacing(SpannableStringBuilder builder, Object span, int start, int end) {
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Only spans of the same class with exactly
        // this range and flag are removed, so spans covering other ranges stay.
        for (Object existing : builder.getSpans(start, end, span.getClass())) {
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end
                    && builder.getSpanFlags(existing) == 33) {
                builder.removeSpan(existing);
            }
        }
        builder.setSpan(span, start, end, 33);
    }

    public static void writeObjectReference(StringBuilder sb, Object obj, Callback callback) throws IOException {
        // A callback, when given, decides the text for every object, including null.
        if (callback != null) {
            ((Appendable) sb).append((CharSequence) callback.invoke(obj));
            return;
        }
        // Null goes through append(CharSequence), which writes "null" for a StringBuilder.
        if (obj == null ? true : obj instanceof CharSequence) {
            ((Appendable) sb).append((CharSequence) obj);
            return;
        }
        if (obj instanceof Character) {
            ((Appendable) sb).append(((Character) obj).charValue());
            return;
        }
        ((Appendable) sb).append((CharSequence) obj.toString());
    }

    public static String badPositionIndex(int index, int size, String desc) {
        // A negative index is reported before the size is examined.
        if (index < 0) {
            return MathUtils.lenientFormat("%s (%s) must not be negative", desc, index);
        }
        // With a valid size, the index must be the value that is too large.
        if (size >= 0) {
            return MathUtils.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
        // A negative size is handed to Errors.illegalArgument, and no message string is produced
        // in that case.
        Errors.illegalArgument(HttpUtils.appendInt(size, "negative size: "));
        return null;
    }

    // Downscales to 96px wide, applies three box-blur passes and darkens the result.
    public static Bitmap blurThumbnail(Bitmap bitmap) {
        // Keeps the aspect ratio at 96px wide, so 1920x1080 gives 1080*96/1920 = 54 rows. Very
        // wide images are clamped to at least one row.
        int height = (int) ((float) (bitmap.getHeight() * 96) / bitmap.getWidth());
        if (height < 1) {
            height = 1;
        }
        // The copy yields a mutable ARGB_8888 bitmap, which setPixels below needs.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 96, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int count = height * 96;
        int[] pixels = new int[count];
        scaled.getPixels(pixels, 0, 96, 0, 0, 96, height);
        int i = 0;
        for (int pass = 0; pass < 3; pass++) {
            List sources = WallpaperCategories.CATEGORIES;
            int[] buffer = new int[count];
            // Each pass blurs horizontally into the buffer and vertically back into pixels, so
            // pixels holds the result after every pass. Three box passes approximate a Gaussian
            // blur.
            boxBlurPass(pixels, buffer, height, true);
            boxBlurPass(buffer, pixels, height, false);
        }
        for (; i < count; i++) {
            int pixel = pixels[i];
            // Each channel is scaled by 0.78 and alpha is forced opaque by Color.rgb. For example,
            // red 200 becomes 156.
            pixels[i] = Color.rgb((int) (Color.red(pixel) * 0.78F), (int) (Color.green(pixel) * 0.78F),
                    (int) (Color.blue(pixel) * 0.78F));
        }
        scaled.setPixels(pixels, 0, 96, 0, 0, 96, height);
        return scaled;
    }

    // Opus codec-specific data: the header, the pre-skip in nanoseconds and the seek pre-roll in nanoseconds.
    public static ArrayList buildOpusInitializationData(byte[] header) {
        // The Opus header keeps the pre-skip as a little-endian 16-bit count of 48 kHz samples at
        // bytes 10 and 11. For example, bytes 0x38 and 0x01 give 312 samples, and 312 * 1e9 /
        // 48000 = 6,500,000 ns.
        long preSkipNs = ((header[11] & 0xff) << 8 | header[10] & 0xff) * 1000000000L / 48000L;
        ArrayList list = new ArrayList<>(3);
        list.add(header);
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array());
        // The seek pre-roll is fixed at 80,000,000 ns, which is 80 ms.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return list;
    }

    public static ColorMatrixColorFilter scaleChannels(float red, float green, float blue) {
        // A 4x5 color matrix with the factors on the diagonal and no offsets scales R, G and B and
        // leaves alpha unchanged. For example, scaleChannels(0.5, 1, 1) halves red.
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{red, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, green, 0.0F,
                0.0F, 0.0F, 0.0F, 0.0F, blue, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
    }

    public static void checkArgument(long value, String template, boolean expression) {
        // The value is formatted into the template only when the check fails.
        if (expression) {
            return;
        }
        Errors.illegalArgument(MathUtils.lenientFormat(template, value));
    }

    public static void checkElementIndex(int index, int size) {
        // Valid element indexes satisfy 0 <= index < size, so index == size fails here, unlike
        // checkPositionIndex.
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            // A negative size with a non-negative index is handed to Errors.illegalArgument
            // instead of producing an index message.
            if (size < 0) {
                Errors.illegalArgument(HttpUtils.appendInt(size, "negative size: "));
                return;
            }
            message = MathUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = MathUtils.lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static void checkElementsNotNull(int count, Object[] array) {
        // Only the first count slots are checked; the first null found throws with a message
        // naming its index. count must not exceed the array length.
        for (int i = 0; i < count; i++) {
            if (array[i] == null) {
                throw new NullPointerException(HttpUtils.appendInt(i, "at index "));
            }
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // A position may equal size, the point just past the last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // The message blames a bad start first, then an end outside 0..size, and only then end
            // < start. For example, start 2, end 1 and size 5 reports that end 1 is less than
            // start 2.
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? MathUtils.lenientFormat("end index (%s) must not be less than start index (%s)",
                    Integer.valueOf(end), Integer.valueOf(start))
                    : badPositionIndex(end, size, "end index") : badPositionIndex(start, size, "start index"));
        }
    }

    public static final void clipToRoundedOutline(View view, float radius) {
        // The outline provider supplies a rounded rectangle of the given radius, and clipping to
        // it trims the view's drawing to that shape.
        view.setOutlineProvider(new RoundedOutlineProvider(radius));
        view.setClipToOutline(true);
    }

    public static final Failure createFailure(Throwable exception) {
        // Pairs with throwOnFailure, which rethrows the wrapped exception.
        return new Failure(exception);
    }

    public static Set hiddenPackages(Context context, List apps) {
        SharedPreferences prefs = context.getSharedPreferences("tigris_recent_apps", 0);
        Set empty = EmptySets.EMPTY;
        Set<String> storedDismissed = prefs.getStringSet("dismissed_cards", empty);
        // The dismissed cards are read from the same preferences key that recordRecentApp updates.
        Set dismissed = CollectionUtils2.toSet(storedDismissed != null ? storedDismissed : empty);
        HomeGuardService service = HomeGuardService.instance;
        ArrayList packageNames = new ArrayList<>(CollectionUtils3.sizeOrDefault(apps));
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            packageNames.add(((AppInfo) iterator.next()).packageName);
        }
        // The result is the union of the dismissed cards and the packages that GuardRegistry
        // reports as blocked among the given apps.
        return SetUtilsKt.plus(dismissed, CollectionUtils2.toSet(GuardRegistry.blockedPackages(context, packageNames)));
    }

    public static final int dpToPx(Context context, Number number) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 is 4.5, which becomes 5.
        return (int) (number.floatValue() * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static final int dpToPx(View view, Number number) {
        Context context = view.getContext();
        return dpToPx(context, number);
    }

    public static List getCategoryUrls(int page, String category) {
        switch (category) {
            case "art":
                // Rotating by page alternates which source comes first. The first source cycles
                // through five pages and the second through ten skips of 30 items.
                return rotateList(page,
                        ArrayUtil.asList(new String[]{HttpUtils.appendInt(page % 5 + 1,
                        "https://wallhaven.cc/api/v1/search?q=painting&categories=100&purity=100&atleast=1920x1080&ratios=16x9&sorting=toplist&page="),
                        HttpUtils.appendInt(page % 10 * 30,
                        "https://openaccess-api.clevelandart.org/api/artworks/?q=landscape&type=Painting&cc0=1&has_image=1&limit=30&skip=")}));
            case "fresh":
                return rotateList(page,
                        ArrayUtil.asList(new String[]{buildWallpaperUrl(page, 15), buildWallpaperUrl(page, 14)}));
            case "anime-backup":
                return rotateList(page,
                        ArrayUtil.asList(new String[]{buildWallpaperUrl(page, 26), "https://t.alcy.cc/pc"}));
            case "scenery":
                // The fixed fallback is appended after the rotation, so it always stays last.
                return CollectionUtils2.plus(rotateList(page,
                        ArrayUtil.asList(new String[]{buildWallpaperUrl(page, 9), buildWallpaperUrl(page, 36)})),
                        "https://picsum.photos/1920/1080");
            default:
                break;
        }
        // Any other category yields the shared empty list.
        return LayerTheme.EMPTY;
    }

    public static final String buildWallpaperUrl(int page, int categoryId) {
        // The start offset cycles over 20 windows of 12 items. For example, page 21 gives start 1
        // * 12 = 12.
        return "http://wallpaper.apc.360.cn/index.php?c=WallPaper&a=getAppsByCategory&cid=" + categoryId + "&start="
                + page % 20 * 12 + "&count=12";
    }

    public static String optTrimmedString(JSONObject object, String key) {
        // Strings and numbers are returned as trimmed text, so 42 becomes "42". Missing, null,
        // boolean, object and array values all give "".
        if (object.has(key) && !object.isNull(key)) {
            Object value = object.opt(key);
            if (value instanceof String || value instanceof Number) {
                return StringUtils2.trim(value.toString()).toString();
            }
        }
        return "";
    }

    // Duration in microseconds of an Opus packet, from its TOC byte and the following byte.
    public static long getPacketDurationUs(byte toc, byte next) {
        int tocValue = toc & 0xff;
        int frameCountCode = toc & 3;
        int frames;
        if (frameCountCode != 0) {
            frames = 2;
            if (frameCountCode != 1 && frameCountCode != 2) {
                frames = next & 0x3f;
            }
        } else {
            frames = 1;
        }
        int config = tocValue >> 3;
        int sizeIndex = config & 3;
        return (long) frames * (config >= 16 ? 2500 << sizeIndex
                : config >= 12 ? 10000 << (config & 1) : sizeIndex == 3 ? 60000 : 10000 << sizeIndex);
    }

    public static String getCategoryTitle(String category) {
        Context context;
        int resId;
        switch (category) {
            // Each titled category needs AppContext.context to look up its string resource. When
            // the context is not set, Errors.illegalState is called and null is returned.
            case "custom":
                context = AppContext.context;
                if (context != null) {
                    resId = R.string.i18n_wallpapers_009;
                    break;
                }
                Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            case "art":
                context = AppContext.context;
                if (context != null) {
                    resId = R.string.i18n_wallpapers_007;
                    break;
                }
                Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            case "mine":
                context = AppContext.context;
                if (context != null) {
                    resId = R.string.i18n_wallpapers_008;
                    break;
                }
                Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            case "anime":
                context = AppContext.context;
                if (context != null) {
                    resId = R.string.i18n_wallpapers_004;
                    break;
                }
                Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            case "fresh":
                context = AppContext.context;
                if (context != null) {
                    resId = R.string.i18n_wallpapers_006;
                    break;
                }
                Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            case "wallhaven":
                // This key returns a fixed literal and never touches the context.
                return "Wallhaven";
            case "scenery":
                context = AppContext.context;
                if (context != null) {
                    resId = R.string.i18n_wallpapers_005;
                    break;
                }
                Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            default:
                context = AppContext.context;
                if (context == null) {
                    Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                    return null;
                }
                // Unrecognised categories share a default title resource.
                resId = R.string.i18n_wallpapers_010;
                break;
        }
        return HttpUtils.getResourceString(context, resId);
    }

    public static final float lerp(float start, float stop, float fraction) {
        return HttpUtils.scaleAndOffset(stop, start, fraction, start);
    }

    // Loads the welcome wordmark strokes and renders its gradient backdrop.
    public static Assets loadWordmark(HomeActivity activity) throws IOException, JSONException {
        // The whole asset is read as UTF-8 text. On failure, closeFinally closes the reader before
        // the error propagates; on success, the reader is closed after the read.
        InputStream stream = activity.getAssets().open("welcome/wordmark.json");
        Charset charset = Charsets.UTF_8;
        InputStreamReader reader = new InputStreamReader(stream, charset);
        BufferedReader bufferedReader = new BufferedReader(reader, 8192);
        JSONObject root;
        try {
            String text = TextStreamsKt.readText(bufferedReader);
            root = new JSONObject(text);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                StringUtils.closeFinally(bufferedReader, e);
            }
        }
        bufferedReader.close();
        JSONArray letters = root.getJSONArray("letters");
        IntRange letterIndices = MathUtils.rangeUntil(0, letters.length());
        int letterCount = CollectionUtils3.sizeOrDefault(letterIndices);
        ArrayList letterList = new ArrayList<>(letterCount);
        Iterator iterator = letterIndices.iterator();
        float offset = 0.0F;
        while (true) {
            IntIterator letterIterator = (IntIterator) iterator;
            if (!letterIterator.hasNext) {
                break;
            }
            JSONObject letter = letters.getJSONObject(letterIterator.nextInt());
            JSONArray strokes = letter.getJSONArray("strokes");
            IntRange strokeIndices = MathUtils.rangeUntil(0, strokes.length());
            int strokeCount = CollectionUtils3.sizeOrDefault(strokeIndices);
            ArrayList strokeList = new ArrayList<>(strokeCount);
            Iterator iterator1 = strokeIndices.iterator();
            while (true) {
                IntIterator strokeIterator = (IntIterator) iterator1;
                if (!strokeIterator.hasNext) {
                    break;
                }
                JSONObject stroke = strokes.getJSONObject(strokeIterator.nextInt());
                int flags = WordmarkRenderer.flags;
                String pathData = stroke.getString("path");
                // Each stroke path is measured without forcing it closed, so the open stroke's
                // length can drive the drawing animation.
                Path path = parsePathData(pathData);
                PathMeasure measure = new PathMeasure(path, false);
                float width = (float) stroke.getDouble("width");
                WordmarkStroke wordmarkStroke = new WordmarkStroke(measure, width, offset);
                // Every stroke records the offset at which it starts, and the offset then grows by
                // its length plus a gap of 100, laying all strokes of all letters along one
                // timeline in order.
                offset += wordmarkStroke.length + 100.0F;
                strokeList.add(wordmarkStroke);
            }
            float letterMetric = (float) letter.getDouble("");
            int flags = WordmarkRenderer.flags;
            String pathData = letter.getString("path");
            Path path = parsePathData(pathData);
            letterList.add(new WordmarkLetter(letterMetric, path, strokeList));
        }
        // The backdrop is a 640x360 bitmap filled top to bottom with a three-stop vertical
        // gradient.
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(1);
        int[] colors = {-13466422, -8539169, -3218186};
        float[] positions = {0.0F, 0.56F, 1.0F};
        Shader.TileMode mode = Shader.TileMode.CLAMP;
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, 360.0F, colors, positions, mode));
        canvas.drawRect(0.0F, 0.0F, 640.0F, 360.0F, paint);
        // Every glow centre lies at or below the bottom edge, so only the upper part of each
        // ellipse shows. For example, 1.04 is 374.4px on a 360px-high canvas.
        drawGlow(canvas, paint, 0.15F, 1.04F, 0.39F, 0.45F, 210);
        drawGlow(canvas, paint, 0.4F, 1.08F, 0.24F, 0.51F, 225);
        drawGlow(canvas, paint, 0.76F, 1.06F, 0.3F, 0.49F, 235);
        drawGlow(canvas, paint, 0.97F, 1.01F, 0.22F, 0.31F, 190);
        drawGlow(canvas, paint, 0.61F, 1.2F, 0.68F, 0.45F, 195);
        // The final offset is the total timeline length, including the gap after the last stroke.
        return new Assets(bitmap, letterList, offset);
    }

    // True when the first version is higher than the second, ignoring any suffix after '-' in the second.
    public static boolean isVersionNewer(String current, String other) {
        // Either version failing to parse makes the result false.
        Integer zero = 0;
        ArrayList currentParts = parseVersion(current);
        if (currentParts != null) {
            ArrayList otherParts = parseVersion(StringUtils2.substringBefore(other, '-'));
            if (otherParts != null) {
                int max = Math.max(currentParts.size(), otherParts.size());
                for (int i = 0; i < max; i++) {
                    // Missing trailing parts count as 0. For example, parts [1, 2, 1] against [1,
                    // 2] compare 1 with 0 at the third place and give true, while [1, 2] against
                    // [1, 2, 0] are equal and give false.
                    int currentValue = ((Number) (i >= 0 && i < currentParts.size() ? currentParts.get(i) : zero))
                            .intValue();
                    int otherValue = ((Number) (i >= 0 && i < otherParts.size() ? otherParts.get(i) : zero))
                            .intValue();
                    int result;
                    if (currentValue < otherValue) {
                        result = -1;
                    } else if (currentValue == otherValue) {
                        result = 0;
                    } else {
                        result = 1;
                    }
                    if (result != 0) {
                        return result > 0;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public static final ArrayList parseVersion(String str) {
        Pattern pattern = Pattern.compile("");
        String trimmed = StringUtils2.trim(str).toString();
        Matcher matcher = pattern.matcher(trimmed);
        RegexMatch match;
        // The trimmed text must match the whole pattern, or no parts are returned.
        if (!matcher.matches()) {
            match = null;
        } else {
            match = new RegexMatch(matcher, trimmed);
        }
        if (match != null) {
            String group = (String) ((MatchGroups) match.groupValues()).get(1);
            if (group != null) {
                Iterable parts = StringUtils2.split(group, new char[]{}, 6);
                ArrayList items = new ArrayList<>(CollectionUtils3.sizeOrDefault(parts));
                for (String part : (Iterable<String>) parts) {
                    Integer number = NumberUtils.parseIntOrNull(part);
                    // A single non-numeric part makes the whole version null rather than a partial
                    // list.
                    if (number != null) {
                        items.add(number);
                        continue;
                    }
                    return null;
                }
                return items;
            }
        }
        return null;
    }

    // One pass of a 9-tap box blur over a 96px-wide image, horizontal or vertical.
    public static void boxBlurPass(int[] src, int[] dst, int height, boolean horizontal) {
        // For a horizontal pass the run length is the 96px row and the lines are the rows. For a
        // vertical pass, height is reused as the count of 96 columns and the run length is the
        // image height.
        int length;
        if (horizontal) {
            length = 96;
        } else {
            length = height;
        }
        if (!horizontal) {
            height = 96;
        }
        for (int line = 0; line < height; line++) {
            for (int pos = 0; pos < length; pos++) {
                int delta = -4;
                int red = 0;
                int green = 0;
                int blue = 0;
                int samples = 0;
                while (true) {
                    // Out-of-range taps are clamped to the nearest edge, so each output averages
                    // exactly 9 samples. At pos 0, the edge pixel is counted five times.
                    int clamped = MathUtils.coerceIn(pos + delta, 0, length - 1);
                    int pixel;
                    if (horizontal) {
                        pixel = src[line * 96 + clamped];
                    } else {
                        pixel = src[clamped * 96 + line];
                    }
                    red += pixel >> 16 & 0xff;
                    green += pixel >> 8 & 0xff;
                    blue += pixel & 0xff;
                    samples++;
                    if (delta == 4) {
                        break;
                    }
                    delta++;
                }
                // Each channel average is truncated and alpha is forced to 0xff.
                int averaged = red / samples << 16 | 0xff000000 | green / samples << 8 | blue / samples;
                if (horizontal) {
                    dst[line * 96 + pos] = averaged;
                } else {
                    dst[pos * 96 + line] = averaged;
                }
            }
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so a checked Throwable can be thrown without
        // a throws clause. The method never returns normally; the RuntimeException return type
        // lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
