/*
 * Keeps a per-source disk cache of wallpaper JPEGs and decides which cached image is shown.
 * refresh builds a queue of candidate image URLs in queue.json when the queue is missing, forced,
 * stale or its query changed. downloadNext takes items from the front of that queue and passes
 * each to saveItem, which downloads, filters, crops and writes a JPEG and records its caption in
 * meta.json. advanceSlot calls nextAfter once per time slot and records the chosen file name in
 * "showing". The static locks and lastRequestTimes maps are keyed by source, so every instance for
 * the same source shares one monitor and one request timestamp within the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;

import com.fenvevio.tvhome.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.sequences.SequencesKt;

public final class WallpaperCategories {
    /**
     * Source names handled by this class: "daily" uses the plain "wall" directory, "mine" makes
     * refresh return at once, "custom" reads URLs from preferences, and the rest are resolved
     * through buildList.
     */
    public static final List CATEGORIES = ArrayUtil.listOf(new String[]{"daily", "scenery", "fresh", "anime", "art", "wallhaven", "mine", "custom"});
    /**
     * Source name to the epoch-millisecond time of the last list build attempt; refresh consults
     * it only for "wallhaven", to allow at most one rebuild per minute.
     */
    public static final ConcurrentHashMap lastRequestTimes = new ConcurrentHashMap();
    /**
     * Source name to a monitor object. Entries are created lazily with putIfAbsent, so two threads
     * racing on a new source still end up synchronizing on the same object.
     */
    public static final ConcurrentHashMap locks = new ConcurrentHashMap();
    /**
     * Shared matcher that addUrlItems runs over the text of non-image responses to find image
     * links.
     */
    public static final PatternMatcher linkExtractor = new PatternMatcher();
    public final Context context;
    /**
     * JSON object that maps each cached file name to its caption; downloadNext removes entries
     * whose files are gone.
     */
    public final File metaFile;
    /**
     * JSON queue with the keys items, taken, total, made and query, plus the ids and looks arrays
     * that saveItem adds for duplicate checks.
     */
    public final File queueFile;
    /**
     * Plain text holding the name of the file currently shown; both currentFile and cleanup read
     * it.
     */
    public final File showingFile;
    /**
     * Decimal text of the last time slot handled by advanceSlot; an unreadable value counts as a
     * new slot.
     */
    public final File slotFile;
    public final String source;
    public final File cacheDir;

    /**
     * The getClass calls throw NullPointerException on null arguments. Constructing an instance
     * creates the source directory as a side effect, and the mkdirs result is not checked.
     */
    public WallpaperCategories(Context context, String source) {
        context.getClass();
        source.getClass();
        this.context = context;
        this.source = source;
        File file = new File(context.getFilesDir(), Checks.equal(source, "daily") ? "wall" : "wall-".concat(source));
        file.mkdirs();
        this.cacheDir = file;
        this.metaFile = new File(file, "meta.json");
        this.queueFile = new File(file, "queue.json");
        this.showingFile = new File(file, "showing");
        this.slotFile = new File(file, "slot");
    }

    /**
     * Bit 2 of flags selects RGB_565 instead of ARGB_8888, and bit 4 disables downsampling by
     * forcing maxEdge to 0. Only the width is compared with maxEdge. The bitmap is returned
     * mutable, and an OutOfMemoryError becomes null.
     */
    public static Bitmap decodeSampled(WallpaperCategories instance, File file, int maxEdge, int flags) {
        boolean fullColor = (flags & 2) == 0;
        if ((flags & 4) != 0) {
            maxEdge = 0;
        }
        instance.getClass();
        file.getClass();
        try {
            int decodeSampleSize;
            if (maxEdge > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Bounds-only pass; it fills outWidth without allocating pixels. If the file
                // cannot be read, outWidth is not positive, so the loop below stops at sample size
                // 1.
                BitmapFactory.decodeFile(file.getPath(), options);
                decodeSampleSize = 1;
                while (true) {
                    int outWidth = options.outWidth;
                    int doubled = decodeSampleSize * 2;
                    // Doubles the sample size while the result stays at least maxEdge wide. For
                    // width 1920 and maxEdge 480, 2 gives 960 and 4 gives 480, both kept, then 8
                    // gives 240 and stops, so the sample size is 4.
                    if (outWidth / doubled < maxEdge) {
                        break;
                    }
                    decodeSampleSize = doubled;
                }
            } else {
                decodeSampleSize = 1;
            }
            String path = file.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = fullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            // Must stay mutable because darkenBitmap draws its gradients straight onto the
            // returned bitmap through a Canvas.
            options.inMutable = true;
            options.inSampleSize = decodeSampleSize;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Decodes image bytes at the largest power-of-two reduction that keeps both edges at least w
     * by h. It then takes the centred 16:9 region and scales it down to at most w by h, never up,
     * and always returns RGB_565. For 4000x3000 input at 1920x1080, it decodes at 2000x1500, crops
     * 2000x1125 from y=187 and draws into 1920x1080.
     */
    public static Bitmap decodeCropped(byte[] data, int w, int h) {
        Bitmap cropped;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Bytes that do not decode to an image return null before any pixel memory is used.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (true) {
            int outWidth = options.outWidth;
            int doubled = sampleSize * 2;
            // Both edges must stay at or above the target. A 3840x1600 source at 1920x1080 keeps
            // sample size 1, because halving the height would give 800.
            if (outWidth / doubled < w || options.outHeight / doubled < h) {
                break;
            }
            sampleSize = doubled;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap.Config config = Bitmap.Config.RGB_565;
        decodeOptions.inPreferredConfig = config;
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        if (decoded == null) {
            return null;
        }
        // An exact-size decode is returned as is, with no crop copy.
        if (decoded.getWidth() == w && decoded.getHeight() == h) {
            return decoded;
        }
        // Largest centred 16:9 region of the decoded image.
        int cropWidth = Math.min(decoded.getWidth(), (decoded.getHeight() * 16) / 9);
        int cropHeight = Math.min(decoded.getHeight(), (decoded.getWidth() * 9) / 16);
        // Smaller sources are not enlarged. A 1280x720 source yields a 1280x720 result even when
        // 1920x1080 was requested.
        int targetWidth = Math.min(w, cropWidth);
        int targetHeight = Math.min(h, cropHeight);
        // A very thin image can round a crop edge down to zero; for example, a width of 1 gives a
        // crop height of 9/16 = 0. The decoded bitmap is freed before returning null.
        if (targetWidth <= 0 || targetHeight <= 0) {
            decoded.recycle();
            return null;
        }
        Rect rect = new Rect((decoded.getWidth() - cropWidth) / 2, (decoded.getHeight() - cropHeight) / 2, (decoded.getWidth() + cropWidth) / 2, (decoded.getHeight() + cropHeight) / 2);
        try {
            cropped = Bitmap.createBitmap(targetWidth, targetHeight, config);
            // Paint flag 2 is Paint.FILTER_BITMAP_FLAG, which filters the bitmap while it is
            // scaled. The finally block frees the full decode even when allocation or drawing
            // throws, and the exception then reaches the caller.
            new Canvas(cropped).drawBitmap(decoded, rect, new Rect(0, 0, targetWidth, targetHeight), new Paint(2));
        } finally {
            decoded.recycle();
        }
        return cropped;
    }

    /**
     * Performs a GET that follows up to four redirects by hand, each resolved against the current
     * URL. It returns the body bytes as first and the Content-Type as second. Non-2xx statuses and
     * bodies over 15,728,640 bytes (15 MiB) throw IllegalStateException. If all five responses are
     * redirects, it logs and returns null.
     */
    public static KeyValue fetchResponse(String url) throws IOException {
        for (int attempt = 0; attempt < 5; attempt++) {
            URLConnection connection = new URL(url).openConnection();
            connection.getClass();
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setConnectTimeout(8000);
            httpURLConnection.setReadTimeout(15000);
            // Redirects are handled in the loop so that each hop counts toward the limit of five.
            // Doing it by hand also follows hops between http and https, which HttpURLConnection
            // does not do on its own.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 12) Tigris");
            try {
                int responseCode = httpURLConnection.getResponseCode();
                if (300 <= responseCode && responseCode < 400) {
                    URL baseUrl = new URL(url);
                    String headerField = httpURLConnection.getHeaderField("Location");
                    if (headerField == null) {
                        throw new IllegalStateException("redirect without Location");
                    }
                    // A relative Location such as "/img/a.jpg" is resolved against the URL just
                    // requested, and the next attempt uses the result.
                    url = new URL(baseUrl, headerField).toString();
                    url.getClass();
                    continue;
                }
                if (200 > responseCode || responseCode >= 300) {
                    throw new IllegalStateException(("HTTP " + responseCode).toString());
                }
                // getContentLengthLong returns -1 when the length is unknown, so this only catches
                // declared sizes; the check inside the read loop covers streamed bodies.
                if (httpURLConnection.getContentLengthLong() > 15728640) {
                    throw new IllegalStateException("too large");
                }
                InputStream inputStream = httpURLConnection.getInputStream();
                byte[] body;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        // The check runs before the write, so the buffer never grows past the 15
                        // MiB limit.
                        if (byteArrayOutputStream.size() + ((long) read) > 15728640) {
                            throw new IllegalStateException("too large");
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    body = byteArrayOutputStream.toByteArray();
                } catch (Throwable e) {
                    // Closes the stream, keeping a close failure as a suppressed exception, before
                    // rethrowing the read error.
                    Checks.closeFinally(inputStream, e);
                    throw e;
                }
                inputStream.close();
                String contentType = httpURLConnection.getContentType();
                return new KeyValue(body, contentType);
            } finally {
                // The finally block also runs on redirect continues, so every attempt's connection
                // is released.
                httpURLConnection.disconnect();
            }
        }
        Logger2.logError("too many redirects");
        return null;
    }

    /**
     * Returns the decoded file with two dark overlays drawn into it. A vertical gradient runs from
     * transparent at 35% of the height to black at alpha 215 at the bottom, or alpha 130 when
     * empty is set and flag bit 2 is clear. A radial shade of alpha 90 is centred near the left.
     * Flag bit 4 decodes at full size; otherwise the width is reduced toward 480.
     */
    public static Bitmap darkenBitmap(WallpaperCategories instance, File file, boolean empty, int flags) {
        if ((flags & 2) != 0) {
            empty = false;
        }
        int maxEdge = (flags & 4) != 0 ? 0 : 480;
        file.getClass();
        // Passing flags 2 decodes in RGB_565 and keeps the maxEdge chosen here, because
        // decodeSampled only zeroes maxEdge for bit 4.
        Bitmap bitmap = decodeSampled(instance, file, maxEdge, 2);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Paint paint = new Paint();
        // Colour 0 is fully transparent black, so the shade fades in from 0.35 of the height. On a
        // 480x270 decode it starts at y=94.5.
        paint.setShader(new LinearGradient(0.0f, 0.35f * height, 0.0f, height, 0, Color.argb(empty ? 130 : 215, 0, 0, 0), Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, width, height, paint);
        // The shade is centred at 12% of the width and 38% of the height, with a radius of 45% of
        // the width. On a 480x270 bitmap that is (57.6, 102.6) with a radius of 216.
        paint.setShader(new RadialGradient(width * 0.12f, height * 0.38f, width * 0.45f, Color.argb(90, 0, 0, 0), 0, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0f, 0.0f, width, height, paint);
        return bitmap;
    }

    /**
     * Plain GET used for JSON API calls. Unlike fetchResponse, it leaves redirects to
     * HttpURLConnection, does not limit the body size, and relies on getInputStream throwing
     * IOException for error statuses.
     */
    public static byte[] downloadBytes(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.getClass();
        HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
        httpURLConnection.setConnectTimeout(8000);
        httpURLConnection.setReadTimeout(15000);
        httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 12) Tigris");
        InputStream inputStream = httpURLConnection.getInputStream();
        byte[] data;
        try {
            inputStream.getClass();
            data = FileUtils.readBytes(inputStream);
        } catch (Throwable e) {
            // The stream is closed with any close failure attached as suppressed, and the original
            // error is then rethrown.
            Checks.closeFinally(inputStream, e);
            throw e;
        }
        inputStream.close();
        return data;
    }

    /**
     * Lowercase hex of the MD5 digest, two digits per byte, shortened by StringUtils2.truncate(16, …).
     */
    public static String md5Hex(byte[] data) throws IOException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        digest.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int count = 0;
        for (byte value : digest) {
            if (++count > 1) {
                sb.append((CharSequence) "");
            }
            // Formatter treats a negative Byte as unsigned 8-bit for %x, so -1 prints as "ff" and
            // every byte adds exactly two digits.
            sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1)));
        }
        sb.append((CharSequence) "");
        return StringUtils2.truncate(16, sb.toString());
    }

    /**
     * Base queue item. Callers add "name" to fix the file name, "id" and "page" for duplicate
     * checks in saveItem, and "fallback" as a second URL.
     */
    public static JSONObject newItem(String url, String caption) throws JSONException {
        return new JSONObject().put("url", url).put("caption", caption);
    }

    /**
     * Adds fixed-query search results from the Wallhaven API. The page cycles through 1 to 5 by
     * day; for example, day 19003 gives 19003 % 5 + 1 = 4.
     */
    public static void addWallhavenItems(JSONArray array, int day) throws IOException, JSONException {
        String searchUrl = "https://wallhaven.cc/api/v1/search?categories=010&purity=100&sorting=toplist&topRange=1M&atleast=1920x1080&ratios=16x9&page=" + ((day % 5) + 1);
        JSONObject response = new JSONObject(Strings.newString(downloadBytes(searchUrl)));
        JSONArray results = response.getJSONArray("data");
        int length = results.length();
        for (int index = 0; index < length; index++) {
            JSONObject result = results.getJSONObject(index);
            // A missing file_size reads as 0 and is kept. Results over 8,000,000 bytes are
            // skipped.
            if (result.optLong("file_size") <= 8000000) {
                String path = result.getString("path");
                path.getClass();
                // The wh-<id>.jpg name lets saveItem skip the download when that file is already
                // cached.
                array.put(newItem(path, "Wallhaven · wallhaven.cc/w/" + result.getString("id")).put("name", "wh-" + result.getString("id") + ".jpg"));
            }
        }
    }

    public static void addUrlItems(List pages, JSONArray items) throws JSONException {
        ArrayList trimmed = new ArrayList(CollectionUtils3.sizeOrDefault(pages));
        Iterator it = pages.iterator();
        while (it.hasNext()) {
            trimmed.add(StringUtils2.trim((String) it.next()).toString());
        }
        ArrayList webPages = new ArrayList();
        Iterator trimmedIterator = trimmed.iterator();
        while (trimmedIterator.hasNext()) {
            Object candidate = trimmedIterator.next();
            String text = (String) candidate;
            if (Strings.startsWithOptionalCase(text, "http://", false) || Strings.startsWithOptionalCase(text, "https://", false)) {
                webPages.add(candidate);
            }
        }
        Iterator pageIterator = webPages.iterator();
        while (pageIterator.hasNext()) {
            String pageUrl = (String) pageIterator.next();
            Object host;
            try {
                // The caption defaults to the URL's host, or to the whole URL when it cannot be
                // parsed.
                host = new URL(pageUrl).getHost();
            } catch (Throwable e) {
                host = new ErrorResult(e);
            }
            if (host instanceof ErrorResult) {
                host = pageUrl;
            }
            String caption = (String) host;
            // Maps a host suffix to a display name; the lookup table is rebuilt on each pass
            // through the loop.
            KeyValue[] knownSources = new KeyValue[5];
            String sourceName = AppContext.getString(R.string.i18n_wallpapers_001);
            knownSources[0] = new KeyValue("360.cn", sourceName);
            knownSources[1] = new KeyValue("wallhaven.cc", "Wallhaven");
            String sourceName2 = AppContext.getString(R.string.i18n_wallpapers_002);
            knownSources[2] = new KeyValue("alcy.cc", sourceName2);
            String sourceName3 = AppContext.getString(R.string.i18n_wallpapers_003);
            knownSources[3] = new KeyValue("clevelandart.org", sourceName3);
            knownSources[4] = new KeyValue("picsum.photos", "Lorem Picsum · Unsplash");
            Map sourceNames = MapUtil.mapOf(knownSources);
            Iterator entryIterator = sourceNames.entrySet().iterator();
            Object match;
            while (true) {
                if (!entryIterator.hasNext()) {
                    match = null;
                    break;
                }
                Object candidate = entryIterator.next();
                Map.Entry entry = (Map.Entry) candidate;
                caption.getClass();
                String key = (String) entry.getKey();
                key.getClass();
                // Suffix match, so a host such as "w.wallhaven.cc" takes the name listed for
                // "wallhaven.cc". The first entry in map iteration order that matches wins.
                if (caption.endsWith(key)) {
                    match = candidate;
                    break;
                }
            }
            Map.Entry matchedEntry = (Map.Entry) match;
            if (matchedEntry != null) {
                String value = (String) matchedEntry.getValue();
                if (value != null) {
                    caption = value;
                }
            }
            Object fetched;
            try {
                fetched = fetchResponse(pageUrl);
            } catch (Throwable e) {
                fetched = new ErrorResult(e);
            }
            // Fetch errors and the null returned after too many redirects both skip this URL
            // entirely.
            if (fetched instanceof ErrorResult) {
                fetched = null;
            }
            KeyValue response = (KeyValue) fetched;
            if (response != null) {
                byte[] body = (byte[]) response.first;
                String contentType = (String) response.second;
                // A missing or non-image Content-Type is not final: the bytes are still probed,
                // and anything that decodes is treated as an image below.
                if (contentType == null || !Strings.startsWithOptionalCase(contentType, "image/", false)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(body, 0, body.length, options);
                    if (options.outWidth <= 0) {
                        // Not an image: treat the body as a page and collect up to 48 image links from it.
                        String pageText = Strings.replaceAll(Strings.newString(body), "\\/", "/");
                        // Every match of linkExtractor passes through two mapping stages, and the
                        // sequence stops after 48 links.
                        Iterator linkIterator = SequencesKt.take(new MappedSequence(new MappedSequence(PatternMatcher.findAll(linkExtractor, pageText), new DispatchFunction((byte) 28), (byte) 1), new DispatchFunction((byte) 24), (byte) 0), 48).iterator();
                        while (linkIterator.hasNext()) {
                            String src = (String) linkIterator.next();
                            caption.getClass();
                            JSONObject pageItem = newItem(src, caption).put("page", true);
                            // Derives an id from the file name. For ".../abc-k7q2m9x_big.jpg?s=1",
                            // the query is dropped, "abc-k7q2m9x_big.jpg" remains after the last
                            // slash, the extension is removed, "k7q2m9x_big" is kept after the
                            // last dash and "k7q2m9x" before the underscore.
                            String fileName = StringUtils2.substringBefore(src, '?');
                            int slashIndex = StringUtils2.lastIndexOf(fileName, '/');
                            if (slashIndex != -1) {
                                fileName = fileName.substring(slashIndex + 1, fileName.length());
                            }
                            String baseName = StringUtils2.substringBeforeLast(fileName, '.');
                            int dashIndex = StringUtils2.lastIndexOf(baseName, '-');
                            if (dashIndex != -1) {
                                baseName = baseName.substring(dashIndex + 1, baseName.length());
                            }
                            String imageId = StringUtils2.substringBefore(baseName, '_');
                            // An id needs at least six characters and one digit.
                            boolean hasDigit = false;
                            if (imageId.length() >= 6) {
                                int position = 0;
                                while (true) {
                                    if (position >= imageId.length()) {
                                        break;
                                    }
                                    if (Character.isDigit(imageId.charAt(position))) {
                                        hasDigit = true;
                                        break;
                                    }
                                    position++;
                                }
                            }
                            if (!hasDigit) {
                                imageId = null;
                            }
                            // With an id, saveItem skips links whose id was already taken from
                            // this queue.
                            if (imageId != null) {
                                pageItem.put("id", imageId);
                            }
                            items.put(pageItem);
                        }
                        continue;
                    }
                }
                // Six items share the same URL. An endpoint that returns a different image on each
                // request yields up to six files, and identical bytes collapse because unnamed
                // items are named by their MD5.
                for (int copy = 0; copy < 6; copy++) {
                    caption.getClass();
                    items.put(newItem(pageUrl, caption));
                }
            }
        }
    }

    /**
     * Moves to the next wallpaper at most once per slot of intervalMinutes; the interval is
     * clamped to at least 1. With 30 minutes, the slot is the epoch milliseconds divided by
     * 1,800,000, so a second call within the same half hour returns false unless force is set. The
     * method returns true only when the shown file changes.
     */
    public final boolean advanceSlot(int intervalMinutes, boolean force) {
        if (intervalMinutes < 1) {
            intervalMinutes = 1;
        }
        long slot = System.currentTimeMillis() / (intervalMinutes * 60000L);
        if (!force) {
            Object storedSlot;
            try {
                storedSlot = Long.parseLong(FileUtils.readText(this.slotFile));
            } catch (Throwable e) {
                storedSlot = new ErrorResult(e);
            }
            Long lastSlot = (Long) (storedSlot instanceof ErrorResult ? null : storedSlot);
            if (lastSlot != null && lastSlot.longValue() == slot) {
                return false;
            }
        }
        File current = currentFile();
        // May download synchronously through downloadNext before it falls back to cycling the
        // cached files.
        File next = nextAfter(current);
        if (next == null) {
            // The slot is not written here, so the next call in the same slot tries again.
            return false;
        }
        // The slot is written before the name, and both are written even when the next file equals
        // the current one, for example when only one file is cached.
        FileUtils.writeText(this.slotFile, String.valueOf(slot));
        String name = next.getName();
        name.getClass();
        FileUtils.writeText(this.showingFile, name);
        return !next.equals(current);
    }

    /**
     * The file named in "showing" if it is still listed, otherwise the last file in listFiles
     * order, or null when there is none.
     */
    public final File currentFile() {
        // A missing or unreadable "showing" file gives a null name, which matches no file, so the
        // fallback below is used.
        Object match = null;
        List files = listFiles();
        Object showing;
        try {
            showing = FileUtils.readText(this.showingFile);
        } catch (Throwable e) {
            showing = new ErrorResult(e);
        }
        String showingName = (String) (showing instanceof ErrorResult ? null : showing);
        Iterator it = files.iterator();
        while (it.hasNext()) {
            Object candidate = it.next();
            if (Checks.equal(((File) candidate).getName(), showingName)) {
                match = candidate;
                break;
            }
        }
        File file = (File) match;
        return file == null ? (File) CollectionUtils2.getOrNull(files.size() - 1, files) : file;
    }

    /**
     * Deletes one cached image by name. Names containing '/' or not ending in ".jpg" are ignored,
     * which limits deletion to JPEGs directly inside cacheDir. The delete result is not reported.
     */
    public final void deleteByName(String name) {
        if (StringUtils2.containsChar(name, '/') || !name.endsWith(".jpg")) {
            return;
        }
        new File(this.cacheDir, name).delete();
    }

    /**
     * Tries queue items until one is saved. Each item is removed from the front whether it
     * succeeds or fails, and the queue is written back in every case, so failed items are
     * consumed. Only a success increments "taken". The method returns null when there is no queue,
     * no items, no success within 16 attempts, or "taken" has reached "total".
     */
    public final File downloadNext() {
        try {
            ConcurrentHashMap lockMap = locks;
            String key = this.source;
            Object lock = lockMap.get(key);
            if (lock == null) {
                lock = new Object();
                Object existing = lockMap.putIfAbsent(key, lock);
                if (existing != null) {
                    lock = existing;
                }
            }
            // The same per-source monitor as refresh, so a list rebuild and a download never
            // interleave their queue.json reads and writes.
            synchronized (lock) {
                JSONObject queue = readQueue();
                if (queue == null) {
                    return null;
                }
                JSONArray items = queue.optJSONArray("items");
                if (items == null) {
                    return null;
                }
                Object metaResult;
                try {
                    metaResult = new JSONObject(FileUtils.readText(this.metaFile));
                } catch (Throwable e) {
                    metaResult = new ErrorResult(e);
                }
                // A missing or corrupt meta.json starts from an empty object instead of aborting.
                JSONObject meta = (JSONObject) (Failure.getThrowable(metaResult) != null ? new JSONObject() : metaResult);
                File file = null;
                int attempts = 0;
                while (file == null && items.length() > 0 && queue.optInt("taken") < queue.optInt("total")) {
                    int nextAttempts = attempts + 1;
                    // Caps each call at 16 items, which bounds the time spent when many URLs fail
                    // or are rejected as duplicates.
                    if (attempts >= 16) {
                        break;
                    }
                    Object item = items.remove(0);
                    item.getClass();
                    Object saved;
                    try {
                        // saveItem also appends to the queue's ids and looks arrays, which are
                        // saved with the queue at the end.
                        saved = saveItem((JSONObject) item, queue, meta);
                    } catch (Throwable e) {
                        saved = new ErrorResult(e);
                    }
                    Throwable error = Failure.getThrowable(saved);
                    if (error != null) {
                        // Failures are logged and treated as a skipped item.
                        Log.w("Wallpapers", "download failed", error);
                    }
                    if (saved instanceof ErrorResult) {
                        saved = null;
                    }
                    file = (File) saved;
                    attempts = nextAttempts;
                }
                if (file != null) {
                    queue.put("taken", queue.optInt("taken") + 1);
                    // Deletes old files before meta is pruned, so captions of deleted files are
                    // dropped in the same pass.
                    cleanup();
                    List files = listFiles();
                    ArrayList names = new ArrayList(CollectionUtils3.sizeOrDefault(files));
                    for (File existingFile : (Iterable<File>) files) {
                        names.add(existingFile.getName());
                    }
                    Set keptNames = CollectionUtils2.toSet(names);
                    Iterator<String> keys = meta.keys();
                    keys.getClass();
                    MatchSequence keySequence = new MatchSequence(keys, (byte) 2);
                    // Drop captions of files that are no longer on disk.
                    for (String name : (List<String>) SequencesKt.toList(new OnceSequence(keySequence))) {
                        if (!keptNames.contains(name)) {
                            meta.remove(name);
                        }
                    }
                    File metaOut = this.metaFile;
                    String metaText = meta.toString();
                    metaText.getClass();
                    FileUtils.writeText(metaOut, metaText);
                }
                File queueOut = this.queueFile;
                String queueText = queue.toString();
                queueText.getClass();
                // Written even when nothing was saved, so consumed items and the updated ids and
                // looks persist.
                FileUtils.writeText(queueOut, queueText);
                return file;
            }
        } catch (Throwable thrown) {
            // Rethrows JSON and I/O errors unchanged without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lists image files in cacheDir through ImageFileFilter and sorts them with an
     * EntryComparator, one for "daily" and another for other sources. currentFile treats the last
     * element as the default, and nextAfter and cleanup rely on this same order. A failed listing
     * returns LayerTheme.EMPTY.
     */
    public final List listFiles() {
        File[] files = this.cacheDir.listFiles(new ImageFileFilter());
        if (files == null) {
            return LayerTheme.EMPTY;
        }
        if (Checks.equal(this.source, "daily")) {
            EntryComparator entryComparator = new EntryComparator((byte) 10);
            if (files.length != 0) {
                // The returned array is copied before sorting, and Arrays.asList then wraps it as
                // a fixed-size list.
                files = Arrays.copyOf(files, files.length);
                if (files.length > 1) {
                    Arrays.sort(files, entryComparator);
                }
            }
            List sorted = Arrays.asList(files);
            sorted.getClass();
            return sorted;
        }
        EntryComparator entryComparator2 = new EntryComparator((byte) 11);
        if (files.length != 0) {
            files = Arrays.copyOf(files, files.length);
            if (files.length > 1) {
                Arrays.sort(files, entryComparator2);
            }
        }
        List sorted2 = Arrays.asList(files);
        sorted2.getClass();
        return sorted2;
    }

    /**
     * Builds a fresh queue for the source. The day index counts whole UTC days since the epoch and
     * selects the category URLs and the wallhaven page. The result has taken 0, made set to now
     * and total 12, or Integer.MAX_VALUE for "custom". It carries no ids or looks, so duplicate
     * tracking starts over with each new list.
     */
    public final JSONObject buildList() throws IOException, JSONException {
        int day = (int) (System.currentTimeMillis() / 86400000);
        JSONArray items = new JSONArray();
        String str = this.source;
        int hashCode = str.hashCode();
        Context context = this.context;
        // The hashCode tests only narrow the choice; each branch confirms the source with equals,
        // and any other source, including a hash collision, uses HomeHelpers.getCategoryUrls.
        if (hashCode != -1349088399) {
            if (hashCode != 92962932) {
                if (hashCode != 95346201) {
                    if (hashCode != 1467312252 || !str.equals("wallhaven")) {
                        addUrlItems(HomeHelpers.getCategoryUrls(day, str), items);
                    } else {
                        JSONArray results = new JSONObject(Strings.newString(downloadBytes(buildWallhavenUrl()))).getJSONArray("data");
                        int length = results.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject result = results.getJSONObject(index);
                            String path = result.optString("path");
                            String id = result.optString("id");
                            if (Checks.equal(result.optString("purity"), "sfw") && result.optLong("file_size") <= 15728640) {
                                path.getClass();
                                if (Strings.startsWithOptionalCase(path, "https://w.wallhaven.cc/", false)) {
                                    id.getClass();
                                    Pattern idPattern = Pattern.compile("[a-z0-9]{6}");
                                    idPattern.getClass();
                                    if (idPattern.matcher(id).matches()) {
                                        items.put(newItem(path, "Wallhaven · https://wallhaven.cc/w/".concat(id)).put("name", "wh-" + id + ".jpg"));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!str.equals("daily")) {
                        addUrlItems(HomeHelpers.getCategoryUrls(day, str), items);
                    } else {
                        boolean uhdEnabled = MediaUtils.isWallpaperUhdEnabled(context);
                        // Two archive requests at offsets 0 and 7, each asking for 8 images, give
                        // up to 16 items.
                        Iterator offsets = ArrayUtil.listOf(new Integer[]{0, 7}).iterator();
                        while (offsets.hasNext()) {
                            JSONArray images = new JSONObject(Strings.newString(downloadBytes("https://cn.bing.com/HPImageArchive.aspx?format=js&idx=" + ((Number) offsets.next()).intValue() + "&n=8&mkt=zh-CN"))).getJSONArray("images");
                            int length = images.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject image = images.getJSONObject(index);
                                String title = image.optString("title");
                                String copyright = image.optString("copyright");
                                String baseUrl = "https://cn.bing.com" + image.getString("urlbase");
                                title.getClass();
                                if (title.length() > 0) {
                                    copyright.getClass();
                                    if (!Strings.startsWithOptionalCase(copyright, title, false)) {
                                        copyright = HttpUtils.concatThree(title, " — ", copyright);
                                    }
                                }
                                String hdUrl = baseUrl.concat("_1920x1080.jpg");
                                // With UHD on, the UHD URL is tried first and the 1920x1080 URL is
                                // kept as "fallback" for saveItem. The -uhd suffix keeps the two
                                // variants of a day in separate files.
                                String imageUrl = uhdEnabled ? baseUrl.concat("_UHD.jpg") : hdUrl;
                                copyright.getClass();
                                JSONObject item = newItem(imageUrl, copyright);
                                if (uhdEnabled) {
                                    item.put("fallback", hdUrl);
                                }
                                items.put(item.put("name", image.getString("startdate") + (uhdEnabled ? "-uhd.jpg" : ".jpg")));
                            }
                        }
                    }
                }
            } else {
                if (!str.equals("anime")) {
                    addUrlItems(HomeHelpers.getCategoryUrls(day, str), items);
                } else {
                    Object result;
                    try {
                        // Any exception here is logged instead of failing the build.
                        addWallhavenItems(items, day);
                        result = DeviceGuard.INSTANCE;
                    } catch (Throwable e) {
                        result = new ErrorResult(e);
                    }
                    Throwable error = Failure.getThrowable(result);
                    if (error != null) {
                        Log.w("Wallpapers", "wallhaven", error);
                    }
                    // The backup URLs are also appended after a partial failure, on top of any
                    // wallhaven items already added.
                    if ((result instanceof ErrorResult) || items.length() == 0) {
                        addUrlItems(HomeHelpers.getCategoryUrls(day, "anime-backup"), items);
                    }
                }
            }
        } else {
            if (!str.equals("custom")) {
                addUrlItems(HomeHelpers.getCategoryUrls(day, str), items);
            } else {
                // Each line of the custom_urls preference becomes one candidate; addUrlItems drops
                // blank and non-http lines.
                String customUrls = new TvHomePrefs(context).prefs.getString("custom_urls", "");
                customUrls.getClass();
                addUrlItems(StringUtils2.splitLines(customUrls), items);
            }
        }
        JSONObject list = new JSONObject().put("made", System.currentTimeMillis()).put("taken", 0).put("items", items).put("total", str.equals("custom") ? Integer.MAX_VALUE : 12);
        list.getClass();
        return list;
    }

    /**
     * Prefers a newly downloaded file. Otherwise it returns the cached file after the given one,
     * wrapping around. With three files and the current one at index 2, it returns index 0. An
     * unknown or null file gives indexOf -1, which selects index 0.
     */
    public final File nextAfter(File file) {
        File downloaded = downloadNext();
        if (downloaded != null) {
            return downloaded;
        }
        List files = listFiles();
        if (files.isEmpty()) {
            return null;
        }
        return (File) files.get((files.indexOf(file) + 1) % files.size());
    }

    public final void cleanup() {
        Object showing;
        try {
            showing = FileUtils.readText(this.showingFile);
        } catch (Throwable e) {
            showing = new ErrorResult(e);
        }
        String showingName = (String) (showing instanceof ErrorResult ? null : showing);
        // Cutoff of 259,200,000 ms before now.
        long cutoff = System.currentTimeMillis() - 259200000;
        int index = 0;
        for (Object entry : listFiles()) {
            int nextIndex = index + 1;
            if (index < 0) {
                ArrayUtil.throwIndexOverflow();
                throw null;
            }
            File file = (File) entry;
            // Keeps the shown file and the first four; later ones go past sixteen or when older than three days.
            if (!Checks.equal(file.getName(), showingName) && (index >= 16 || index >= 4 && file.lastModified() < cutoff)) {
                file.delete();
            }
            index = nextIndex;
        }
    }

    /**
     * Returns null when queue.json is missing or is not a valid JSON object; callers treat both
     * the same way.
     */
    public final JSONObject readQueue() {
        Object queue;
        try {
            queue = new JSONObject(FileUtils.readText(this.queueFile));
        } catch (Throwable e) {
            queue = new ErrorResult(e);
        }
        return (JSONObject) (queue instanceof ErrorResult ? null : queue);
    }

    /**
     * Rebuilds the queue when forced, when it is missing, when its stored query differs from the
     * current wallhaven URL ("" for other sources), or when it is older than 72,000,000 ms. Then,
     * outside the lock, it downloads one file if the cache is empty. It returns false only when a
     * wallhaven rebuild was throttled or a build failed; a queue that needs no rebuild returns
     * true.
     */
    public final boolean refresh(boolean force) {
        boolean isMine = Checks.equal(this.source, "mine");
        boolean success = true;
        if (isMine) {
            // The "mine" source has no remote list, so nothing is fetched or downloaded.
            return true;
        }
        ConcurrentHashMap lockMap = locks;
        String key = this.source;
        Object lock = lockMap.get(key);
        if (lock == null) {
            lock = new Object();
            Object existing = lockMap.putIfAbsent(key, lock);
            if (existing != null) {
                lock = existing;
            }
        }
        synchronized (lock) {
            JSONObject queue = readQueue();
            String wallhavenUrl = Checks.equal(this.source, "wallhaven") ? buildWallhavenUrl() : "";
            // Changing any wallhaven setting changes the URL and forces a rebuild on the next
            // call.
            if (force || queue == null || !Checks.equal(queue.optString("query"), wallhavenUrl) || System.currentTimeMillis() - queue.optLong("made") > 72000000L) {
                long now = System.currentTimeMillis();
                // Wallhaven requests are limited to one per minute.
                boolean throttled = false;
                if (Checks.equal(this.source, "wallhaven")) {
                    Long lastRequest = (Long) lastRequestTimes.get(this.source);
                    // A missing timestamp counts as 0, so the first request is never throttled; a
                    // second one 30,000 ms later is.
                    throttled = now - (lastRequest != null ? lastRequest.longValue() : 0L) < 60000;
                }
                if (throttled) {
                    success = false;
                } else {
                    // Recorded before the build, so a failed attempt also starts the one-minute
                    // wait.
                    lastRequestTimes.put(this.source, Long.valueOf(now));
                    Object result;
                    try {
                        JSONObject list = buildList().put("query", wallhavenUrl);
                        if (Checks.equal(this.source, "wallhaven") && list.getJSONArray("items").length() <= 0) {
                            // An empty wallhaven result throws before the write, which keeps the
                            // previous queue.json in place.
                            throw new IllegalStateException("No matching wallpapers");
                        }
                        File file = this.queueFile;
                        String text = list.toString();
                        text.getClass();
                        FileUtils.writeText(file, text);
                        result = DeviceGuard.INSTANCE;
                    } catch (Throwable e) {
                        result = new ErrorResult(e);
                    }
                    Throwable error = Failure.getThrowable(result);
                    if (error != null) {
                        Log.w("Wallpapers", "list failed", error);
                    }
                    success = !(result instanceof ErrorResult);
                }
            }
        }
        if (listFiles().isEmpty()) {
            // downloadNext takes the same lock again itself, so this is safe outside the
            // synchronized block.
            downloadNext();
        }
        return success;
    }

    /**
     * Downloads one queue item and saves it as a cropped JPEG, returning the new file or null when
     * it is skipped. An item is skipped when its id is already in "ids", when its named file
     * already exists, when it is a page image that is too narrow or looks like one already taken,
     * or when it cannot be decoded. Download failures propagate to downloadNext.
     */
    public final File saveItem(JSONObject item, JSONObject queue, JSONObject meta) {
        try {
            JSONArray ids = queue.optJSONArray("ids");
            if (ids == null) {
                ids = new JSONArray();
                queue.put("ids", ids);
            }
            String id = item.optString("id");
            if (id.length() == 0) {
                id = null;
            }
            if (id != null) {
                for (int index = 0; index < ids.length(); index++) {
                    if (Checks.equal(ids.getString(index), id)) {
                        return null;
                    }
                }
            }
            String name = item.optString("name");
            if (name.length() == 0) {
                name = null;
            }
            File dir = this.cacheDir;
            // When a named file already exists, nothing is downloaded and the method falls through
            // to return null.
            if (name == null || !new File(dir, name).exists()) {
                Object downloaded;
                try {
                    String url = item.getString("url");
                    url.getClass();
                    // A null result from fetchResponse makes .first throw, so it goes down the
                    // same fallback path as any other download error.
                    downloaded = (byte[]) fetchResponse(url).first;
                } catch (Throwable e) {
                    downloaded = new ErrorResult(e);
                }
                Throwable error = Failure.getThrowable(downloaded);
                if (error != null) {
                    String fallback = item.optString("fallback");
                    fallback.getClass();
                    if (fallback.length() == 0) {
                        // Without a fallback URL, the original download error propagates.
                        throw error;
                    }
                    downloaded = (byte[]) fetchResponse(fallback).first;
                }
                byte[] data = (byte[]) downloaded;
                if (item.optBoolean("page")) {
                    // Images found on pages must be wide enough and not look like one already taken.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    int sampleSize = 1;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int outWidth = options.outWidth;
                    Long look;
                    // A page image needs a width of at least 1280 and an aspect ratio of at least
                    // 6:5. For example, 1280x1066 passes because 6400 >= 6396, while 1280x1100
                    // fails.
                    if (outWidth >= 1280 && outWidth * 5 >= options.outHeight * 6) {
                        while (true) {
                            int width = options.outWidth;
                            int doubled = sampleSize * 2;
                            // Samples down while the width stays at least 64. For 1920, the
                            // factors 2, 4, 8 and 16 give 960, 480, 240 and 120; 32 would give 60,
                            // so the sample size is 16.
                            if (width / doubled < 64) {
                                break;
                            }
                            sampleSize = doubled;
                        }
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inSampleSize = sampleSize;
                        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
                        if (decoded == null) {
                            look = null;
                        } else {
                            // 64-bit average hash of an 8x8 copy of the centred 16:9 region.
                            int cropWidth = Math.min(decoded.getWidth(), decoded.getHeight() * 16 / 9);
                            int cropHeight = Math.min(decoded.getHeight(), decoded.getWidth() * 9 / 16);
                            Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                            thumbnail.getClass();
                            new Canvas(thumbnail).drawBitmap(decoded, new Rect((decoded.getWidth() - cropWidth) / 2, (decoded.getHeight() - cropHeight) / 2, (decoded.getWidth() + cropWidth) / 2, (decoded.getHeight() + cropHeight) / 2), new Rect(0, 0, 8, 8), new Paint(2));
                            int[] brightness = new int[64];
                            for (int pixelIndex = 0; pixelIndex < 64; pixelIndex++) {
                                int pixel = thumbnail.getPixel(pixelIndex % 8, pixelIndex / 8);
                                // Brightness weights red, green and blue as 3, 6 and 1, so it
                                // ranges from 0 to 2550.
                                brightness[pixelIndex] = Color.red(pixel) * 3 + Color.green(pixel) * 6 + Color.blue(pixel);
                            }
                            thumbnail.recycle();
                            decoded.recycle();
                            double sum = 0.0;
                            int count = 0;
                            for (int pixelIndex = 0; pixelIndex < 64; pixelIndex++) {
                                sum += (double) brightness[pixelIndex];
                                count++;
                            }
                            double average = count == 0 ? Double.NaN : sum / count;
                            long hash = 0L;
                            for (int pixelIndex = 0; pixelIndex < 64; pixelIndex++) {
                                // A bit is set where a cell is brighter than the mean of the 64
                                // cells, with cell i at column i % 8 and row i / 8.
                                if (brightness[pixelIndex] > average) {
                                    hash |= 1L << pixelIndex;
                                }
                            }
                            look = hash;
                        }
                    } else {
                        look = null;
                    }
                    if (look == null) {
                        return null;
                    }
                    long lookValue = look;
                    JSONArray looks = queue.optJSONArray("looks");
                    if (looks == null) {
                        looks = new JSONArray();
                        queue.put("looks", looks);
                    }
                    for (int index = 0; index < looks.length(); index++) {
                        // A Hamming distance of 6 bits or fewer out of 64 counts as the same
                        // picture, for example a re-encode or resize of one already taken.
                        if (Long.bitCount(looks.getLong(index) ^ lookValue) <= 6) {
                            return null;
                        }
                    }
                    looks.put(lookValue);
                }
                // The id is recorded once the checks pass, before the JPEG is written, so a later
                // save failure still marks it as taken.
                if (id != null) {
                    ids.put(id);
                }
                if (name == null) {
                    // Unnamed items are named by content, so identical bytes from repeated
                    // random-image URLs map to one file and are not saved twice.
                    name = HttpUtils.concatThree("u-", md5Hex(data), ".jpg");
                }
                // An existing file with this name blocks the write, so no caption is overwritten.
                if (!new File(dir, name).exists() && saveJpeg(name, data)) {
                    meta.put(name, item.optString("caption"));
                    return new File(dir, name);
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Values outside the allowed sets fall back to the defaults. The query is shortened with
     * StringUtils2.truncate(150, …) and URL-encoded as UTF-8. refresh stores this URL as "query" and
     * rebuilds when it changes.
     */
    public final String buildWallhavenUrl() {
        try {
            SharedPreferences sharedPreferences = new TvHomePrefs(this.context).prefs;
            // Defaults apply when a key is absent; values outside the allowed sets are replaced
            // below.
            String query = sharedPreferences.getString("wallhaven_query", "landscape");
            query.getClass();
            String categories = sharedPreferences.getString("wallhaven_categories", "100");
            categories.getClass();
            String sorting = sharedPreferences.getString("wallhaven_sorting", "toplist");
            sorting.getClass();
            String resolution = sharedPreferences.getString("wallhaven_resolution", "3840x2160");
            resolution.getClass();
            String encodedQuery = URLEncoder.encode(StringUtils2.truncate(150, query), "UTF-8");
            if (!SetUtilsKt.setOf(new String[]{"100", "010", "001", "111"}).contains(categories)) {
                categories = null;
            }
            if (categories == null) {
                categories = "100";
            }
            if (!SetUtilsKt.setOf(new String[]{"toplist", "random", "date_added"}).contains(sorting)) {
                sorting = null;
            }
            if (sorting == null) {
                sorting = "toplist";
            }
            if (!SetUtilsKt.setOf(new String[]{"3840x2160", "1920x1080"}).contains(resolution)) {
                resolution = null;
            }
            if (resolution == null) {
                resolution = "3840x2160";
            }
            // Purity, the top range, the 16:9 ratio and page 1 are fixed; only the query,
            // categories, sorting and minimum resolution come from settings.
            return "https://wallhaven.cc/api/v1/search?q=" + encodedQuery + "&categories=" + categories + "&purity=100&sorting=" + sorting + "&topRange=1M&atleast=" + resolution + "&ratios=16x9&page=1";
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Crops to 3840x2160 when the source is at least that large and UHD is enabled in settings.
     * Otherwise, or if that decode fails, it crops to 1920x1080. It returns false when neither
     * produces a bitmap, and otherwise returns the result of renaming the finished file into
     * place.
     */
    public final boolean saveJpeg(String name, byte[] data) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        Bitmap bitmap = null;
        if (options.outWidth >= 3840 && options.outHeight >= 2160 && MediaUtils.isWallpaperUhdEnabled(context)) {
            Object uhdResult;
            try {
                uhdResult = decodeCropped(data, 3840, 2160);
            } catch (Throwable e) {
                uhdResult = new ErrorResult(e);
            }
            Throwable error = Failure.getThrowable(uhdResult);
            if (error != null) {
                // A failure here, for example running out of memory on a large bitmap, is logged
                // and the 1080p path is tried instead.
                Log.w("Wallpapers", "UHD decode failed; using 1080p", error);
            }
            bitmap = (Bitmap) (uhdResult instanceof ErrorResult ? null : uhdResult);
        }
        if (bitmap == null) {
            Object hdResult;
            try {
                hdResult = decodeCropped(data, 1920, 1080);
            } catch (Throwable e) {
                hdResult = new ErrorResult(e);
            }
            Throwable error = Failure.getThrowable(hdResult);
            if (error != null) {
                Log.w("Wallpapers", "image decode failed", error);
            }
            bitmap = (Bitmap) (hdResult instanceof ErrorResult ? null : hdResult);
        }
        if (bitmap == null) {
            return false;
        }
        File dir = this.cacheDir;
        // Written to a temporary file first, then renamed into place.
        File partFile = new File(dir, name.concat(".part"));
        FileOutputStream stream = new FileOutputStream(partFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Throwable e) {
            Checks.closeFinally(stream, e);
            throw e;
        }
        stream.close();
        bitmap.recycle();
        return partFile.renameTo(new File(dir, name));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked exceptions through without a throws clause. The
        // RuntimeException return type exists only so callers can write "throw sneakyThrow(e)";
        // the call itself never returns.
        throw (T) thrown;
    }
}
