/*
 * Static helpers for an Android TV app, grouped in one abstract class. They read a cached forecast
 * from shared preferences and turn it into a localized card line, and they search for cities
 * through HTTPS JSON requests to open-meteo hosts. They find the playing or paused media session,
 * toggle it or open its app, sample and blur bitmaps, and map tile keys to icon files. They pick
 * APK names out of release asset lists and parse MP4-style metadata atoms and Vorbis comment
 * headers from a ParsableByteArray, each parser advancing that reader. buildWeatherText and
 * searchCities need AppContext.context to be set first, or they throw.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.util.Base64;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.RevivalListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract only because of the parseBuffer hook; parse is the one other instance method, and every
 * other member is static.
 */
public abstract class MathUtils {

    /**
     * Returns the cached forecast only when it belongs to exactly this city and is younger than j
     * milliseconds, else null. Example: stored at=1000, now=4000 gives an age of 3000, so j=5000
     * returns the data and j=3000 returns null.
     */
    public static WeatherData loadCachedWeather(Context context, City city, long j) {
        String str = city.name;
        // Mode 0 is Context.MODE_PRIVATE; a missing key yields null and skips parsing.
        String data = context.getSharedPreferences("weather-data", 0).getString("forecast", null);
        if (data == null) {
            return null;
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        try {
            JSONObject jSONObject = new JSONObject(data);
            // Coordinates are compared with exact double equality, so any rounding in the stored
            // value invalidates the cache; a missing lat or lon reads as NaN, which never equals,
            // so it also returns null.
            if (!StringUtils.equalsSafe(jSONObject.optString("city"), str) || jSONObject.optDouble("lat") != city.latitude || jSONObject.optDouble("lon") != city.longitude) {
                return null;
            }
            long jOptLong = jSONObject.optLong("at");
            // A missing or zero timestamp, or one later than now (clock moved back), is treated as
            // stale.
            if (jOptLong <= 0 || jCurrentTimeMillis < jOptLong || jCurrentTimeMillis - jOptLong >= j) {
                return null;
            }
            // temp and code are required, and getInt throws when they are absent, which the catch
            // turns into null; high and low may be JSON null and stay null.
            return new WeatherData(str, city.latitude, city.longitude, jSONObject.getInt("temp"),
                    jSONObject.isNull("high") ? null : Integer.valueOf(jSONObject.getInt("high")),
                    jSONObject.isNull("low") ? null : Integer.valueOf(jSONObject.getInt("low")), jSONObject.getInt("code"),
                    jOptLong);
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Builds the card text from a symbol, the three temperatures, a condition label and a unit
     * letter; z selects Fahrenheit, otherwise values are shown as stored.
     */
    public static String buildWeatherText(WeatherData weatherData, boolean z) {
        int weatherCode = weatherData.code;
        String str;
        // Symbol choice by code: 0 sun, 1–3 sun behind cloud, 51–67 and 80–82 umbrella, 68–77 and
        // 85–86 snowflake, 95 and up lightning, and everything else a cloud. Example: 81 gives the
        // umbrella, 86 the snowflake, 45 the cloud.
        if (weatherCode == 0) {
            str = "☀";
        } else if (weatherCode <= 3) {
            str = "⛅";
        } else if (weatherCode > 48) {
            if (weatherCode <= 67 || (80 <= weatherCode && weatherCode < 83)) {
                str = "☂";
            } else if (weatherCode <= 77 || (85 <= weatherCode && weatherCode < 87)) {
                str = "❄";
            } else if (weatherCode >= 95) {
                str = "⚡";
            } else {
                str = "☁";
            }
        } else {
            str = "☁";
        }
        String name = weatherData.name;
        String strFormatTemperature = formatTemperature(z, weatherData.temperature);
        String strFormatTemperature2 = formatTemperature(z, weatherData.high);
        String strFormatTemperature3 = formatTemperature(z, weatherData.low);
        int code = weatherData.code;
        // Label choice by code, checked in this order: 0 clear, 1–3 partly, 45–48 fog, 51–67 or
        // 80–82 rain, 71–77 or 85–86 snow, 95 and up storm, else cloud. Example: 70 falls between
        // ranges and gets the cloud label.
        int i = code == 0 ? R.string.weather_clear : 1 <= code && code < 4 ? R.string.weather_partly : 45 <= code && code < 49 ? R.string.weather_fog : (51 <= code && code < 68) || (80 <= code && code < 83) ? R.string.weather_rain : (71 <= code && code < 78) || (85 <= code && code < 87) ? R.string.weather_snow : code >= 95 ? R.string.weather_storm : R.string.weather_cloud;
        Context context = AppContext.context;
        // throwIllegalState raises when the context is not set; the return only runs if that
        // helper returns.
        if (context == null) {
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        // Seven values in this order: symbol, city name, current, high, low, label text, unit
        // letter; the count 7 passed below matches this array's length.
        Object[] formatArgs = {str, name, strFormatTemperature, strFormatTemperature2, strFormatTemperature3, HttpUtils.getResourceString(context, i), z ? "F" : "C"};
        Context resourcesContext = AppContext.context;
        if (resourcesContext == null) {
            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
            return null;
        }
        return HttpUtils.getFormattedString(formatArgs, 7, resourcesContext.getResources(), R.string.weather_card_text);
    }

    public static final String formatTemperature(boolean z, Integer num) {
        // Null shows an em dash. Fahrenheit is C*9/5+32, rounded: 21 gives 69.8, so "70"; -40
        // stays "-40".
        return num != null ? String.valueOf(z ? AppContext.roundToInt((((num.intValue() * 9.0d) / 5.0d) + 32.0d)) : num.intValue()) : "—";
    }

    /**
     * Maps a key to tile_icons/<key>.png under the app's files directory, replacing each character
     * outside letters, digits, dot, underscore and hyphen with "_". Example: "com.app/Main"
     * becomes "com.app_Main.png"; keys differing only in replaced characters share one file.
     */
    public static File tileIconFile(Context context, String str) {
        File file = context.getFilesDir();
        File file2 = new File(file, "tile_icons");
        // Runs on every call; an existing directory is left as is and the result is not checked.
        file2.mkdirs();
        Pattern patternCompile = Pattern.compile("[^A-Za-z0-9._-]");
        String strReplaceAll = patternCompile.matcher(str).replaceAll("_");
        return new File(file2, strReplaceAll + ".png");
    }

    /**
     * Pauses the chosen session when it is playing, and otherwise sends play, which covers paused,
     * stopped and unknown states. Returns false when there is no session or a control call throws.
     */
    public static boolean togglePlayback(Context context) {
        MediaController mediaControllerFindActiveController = findActiveController(context);
        if (mediaControllerFindActiveController == null) {
            return false;
        }
        try {
            PlaybackState playbackState = mediaControllerFindActiveController.getPlaybackState();
            // 3 is PlaybackState.STATE_PLAYING.
            if (playbackState != null && playbackState.getState() == 3) {
                mediaControllerFindActiveController.getTransportControls().pause();
            } else {
                mediaControllerFindActiveController.getTransportControls().play();
            }
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Opens the app of the active media session: its session activity, else its launch intent.
     * False when nothing plays or the app cannot be opened.
     */
    public static boolean openActiveSession(Context context) {
        MediaController controller = findActiveController(context);
        if (controller == null) {
            return false;
        }
        try {
            // The session's own activity is preferred over launching the package.
            android.app.PendingIntent sessionActivity = controller.getSessionActivity();
            if (sessionActivity != null) {
                sessionActivity.send();
                return true;
            }
            android.content.pm.PackageManager packageManager = context.getPackageManager();
            // The leanback (TV) launch intent is tried first, then the regular launcher intent.
            android.content.Intent intent = packageManager.getLeanbackLaunchIntentForPackage(controller.getPackageName());
            if (intent == null) {
                intent = packageManager.getLaunchIntentForPackage(controller.getPackageName());
            }
            if (intent == null) {
                return false;
            }
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
            context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    // Samples 16 pixels down column i and checks that they are opaque and nearly the same colour.
    public static boolean isUniformBackground(Bitmap bitmap, int i) {
        // Yields rows 0 through 15, sixteen samples in all.
        IntIterable rows = rangeUntil(0, 16);
        ArrayList listToList = new ArrayList<>(CollectionUtils3.sizeOrDefault(rows));
        Iterator it = rows.iterator();
        while (true) {
            IntIterator intIterator = (IntIterator) it;
            if (!intIterator.hasNext) {
                break;
            }
            int row = intIterator.nextInt();
            // row*(h-1)/15 spreads the samples from the top row to the bottom row in integer math.
            // Example: height 301 samples y=0,20,40,…,300. Column i must lie inside the bitmap, or
            // getPixel throws.
            listToList.add(Integer.valueOf(bitmap.getPixel(i, (bitmap.getHeight() - 1) * row / 15)));
        }
        for (Object pixel : listToList) {
            // Any sample with alpha below 200 fails the test.
            if (Color.alpha(((Number) pixel).intValue()) < 200) {
                return false;
            }
        }
        // Across all samples, the spread of each channel must not exceed 60.
        if (Math.max(channelRange(listToList, ColorChannel.RED), Math.max(channelRange(listToList, ColorChannel.GREEN), channelRange(listToList, ColorChannel.BLUE))) > 60) {
            return false;
        }
        // Pairs each sample with the next one; 16 samples give 15 pairs.
        Iterator pixelIterator = listToList.iterator();
        Collection neighbours;
        if (!pixelIterator.hasNext()) {
            neighbours = LayerTheme.EMPTY;
        } else {
            ArrayList pairs = new ArrayList<>();
            Object previous = pixelIterator.next();
            while (pixelIterator.hasNext()) {
                Object current = pixelIterator.next();
                pairs.add(new KeyValue(previous, current));
                previous = current;
            }
            neighbours = pairs;
        }
        for (KeyValue keyValue : (Collection<KeyValue>) neighbours) {
            int iIntValue = ((Number) keyValue.first).intValue();
            int iIntValue2 = ((Number) keyValue.second).intValue();
            // Adjacent samples fail when the sum of their absolute channel differences exceeds 40.
            // Example: (10,10,10) against (30,30,20) sums 20+20+10=50, so false. The cap at 255
            // does not change the outcome of this test.
            if (Math.min(255, Math.abs(Color.red(iIntValue) - Color.red(iIntValue2)) + Math.abs(Color.green(iIntValue) - Color.green(iIntValue2)) + Math.abs(Color.blue(iIntValue) - Color.blue(iIntValue2))) > 40) {
                return false;
            }
        }
        return true;
    }

    // Difference between the largest and the smallest selected value of the list.
    public static final int channelRange(ArrayList arrayList, Function1 function1) {
        Iterator it = arrayList.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        Comparable maxValue = (Comparable) function1.call(it.next());
        while (it.hasNext()) {
            Comparable value = (Comparable) function1.call(it.next());
            if (maxValue.compareTo(value) < 0) {
                maxValue = value;
            }
        }
        int max = ((Number) maxValue).intValue();
        Iterator it2 = arrayList.iterator();
        if (!it2.hasNext()) {
            throw new NoSuchElementException();
        }
        Comparable minValue = (Comparable) function1.call(it2.next());
        while (it2.hasNext()) {
            Comparable value = (Comparable) function1.call(it2.next());
            if (minValue.compareTo(value) > 0) {
                minValue = value;
            }
        }
        return max - ((Number) minValue).intValue();
    }

    /**
     * Subclass hook that does the actual parsing; it receives the same buffer that parse checked.
     */
    public abstract VorbisComments parseBuffer(DecoderInputBuffer parserInput, ByteBuffer byteBuffer);

    public VorbisComments parse(DecoderInputBuffer input) {
        ByteBuffer byteBufferBuffer = input.data;
        // checkArgument rejects a buffer that has been read from, is not array-backed, or starts
        // at a nonzero array offset.
        AppContext.checkArgument(byteBufferBuffer.position() == 0 && byteBufferBuffer.hasArray() && byteBufferBuffer.arrayOffset() == 0);
        return parseBuffer(input, byteBufferBuffer);
    }

    // Prefers a playing session (state 3), then a paused one (state 2).
    public static MediaController findActiveController(Context context) {
        try {
            // getActiveSessions needs the ComponentName of a notification listener that holds
            // access; without it a SecurityException is thrown, which the catch turns into null.
            List<MediaController> activeSessions = context.getSystemService(MediaSessionManager.class).getActiveSessions(new ComponentName(context, RevivalListener.class));
            for (MediaController controller : activeSessions) {
                PlaybackState playbackState = controller.getPlaybackState();
                // The first playing session in list order wins.
                if (playbackState != null && playbackState.getState() == 3) {
                    return controller;
                }
            }
            // Runs only when no session is playing; 2 is PlaybackState.STATE_PAUSED.
            for (MediaController controller : activeSessions) {
                PlaybackState playbackState = controller.getPlaybackState();
                if (playbackState != null && playbackState.getState() == 2) {
                    return controller;
                }
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A missing file, a directory or a zero-length file all count as no icon. The lookup also
     * creates the icon directory through tileIconFile.
     */
    public static File findTileIcon(Context context, String str) {
        File fileTileIconFile = tileIconFile(context, str);
        if (fileTileIconFile.isFile() && fileTileIconFile.length() > 0) {
            return fileTileIconFile;
        }
        return null;
    }

    /**
     * Downscales to at most 960 pixels wide, keeping the aspect ratio, then box-blurs a copy of
     * the pixels twice with radius width*2/i. It returns the source, the working bitmap, the
     * unblurred pixels and the blurred bitmap. Example: 1920x1080 with i=40 works at 960x540 with
     * radius 48.
     */
    public static BlurResult blurBitmap(Bitmap bitmap, int i) {
        Bitmap bitmap2;
        int iMin = Math.min(bitmap.getWidth(), 960);
        // The height is scaled in float, then rounded; it is raised to 1 so very wide images still
        // get a valid bitmap.
        int iRoundToInt = AppContext.roundToInt((float) bitmap.getHeight() * iMin / bitmap.getWidth());
        if (iRoundToInt < 1) {
            iRoundToInt = 1;
        }
        // Only bitmaps wider than 960 are scaled; otherwise the working bitmap is the input object
        // itself.
        if (iMin != bitmap.getWidth()) {
            bitmap2 = Bitmap.createScaledBitmap(bitmap, iMin, iRoundToInt, true);
        } else {
            bitmap2 = bitmap;
        }
        int[] iArr = new int[bitmap2.getWidth() * bitmap2.getHeight()];
        bitmap2.getPixels(iArr, 0, bitmap2.getWidth(), 0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        // The blur runs on the copy, so iArr keeps the unblurred pixels that go into the result.
        int[] iArrCopyOf = Arrays.copyOf(iArr, iArr.length);
        // i below 1 is treated as 1, and the radius is kept at least 1.
        int iRoundToInt2 = AppContext.roundToInt(bitmap2.getWidth() * 2.0F / (i < 1 ? 1 : i));
        if (iRoundToInt2 < 1) {
            iRoundToInt2 = 1;
        }
        for (int i2 = 0; i2 < 2; i2++) {
            DeviceGuard.blurPixels(iArrCopyOf, bitmap2.getWidth(), bitmap2.getHeight(), iRoundToInt2);
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(iArrCopyOf, bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        // prepareToDraw lets the platform start uploading the new bitmap before its first draw.
        bitmapCreateBitmap.prepareToDraw();
        return new BlurResult(bitmap, bitmap2, iArr, bitmapCreateBitmap);
    }

    /**
     * Returns up to eight cities for a free-text query, using the first locale's language only
     * when it is Chinese and English otherwise. Queries shorter than two characters after
     * normalizing and cutting to 60 return the empty list without any request.
     */
    public static List searchCities(String str) {
        try {
            String str2 = StringUtils2.truncate(60, StringUtils2.normalize(str).toString());
            if (str2.length() >= 2) {
                String strEncode = URLEncoder.encode(str2, "UTF-8");
                Context context = AppContext.context;
                if (context == null) {
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return null;
                }
                // The language comes from the first configured locale; the comparison ignores
                // case.
                String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
                JSONArray jsonArray = fetchJson("https://geocoding-api.open-meteo.com/v1/search?name=" + strEncode + "&count=8&language=" + (Strings.equalsIgnoreCaseSafe(language, "zh") ? "zh" : "en") + "&format=json").optJSONArray("results");
                // A response without a "results" array ends in the empty list.
                if (jsonArray != null) {
                    IntIterable indices = rangeUntil(0, jsonArray.length());
                    ArrayList arrayListMap = new ArrayList<>();
                    Iterator it = indices.iterator();
                    while (true) {
                        IntIterator intIterator = (IntIterator) it;
                        if (!intIterator.hasNext) {
                            return arrayListMap;
                        }
                        JSONObject jSONObjectOptJSONObject = jsonArray.optJSONObject(intIterator.nextInt());
                        City city = null;
                        if (jSONObjectOptJSONObject != null) {
                            // Missing coordinates default to NaN, and abs(NaN) <= MAX_VALUE is
                            // false, so NaN and infinities are rejected before the range checks;
                            // such entries are skipped.
                            double dOptDouble = jSONObjectOptJSONObject.optDouble("latitude", Double.NaN);
                            double dOptDouble2 = jSONObjectOptJSONObject.optDouble("longitude", Double.NaN);
                            if (Math.abs(dOptDouble) <= Double.MAX_VALUE && Math.abs(dOptDouble2) <= Double.MAX_VALUE && -90.0d <= dOptDouble && dOptDouble <= 90.0d && -180.0d <= dOptDouble2 && dOptDouble2 <= 180.0d) {
                                Iterable parts = ArrayUtil.asList(new String[]{jSONObjectOptJSONObject.optString("name"), jSONObjectOptJSONObject.optString("admin1"), jSONObjectOptJSONObject.optString("country")});
                                ArrayList nonBlankParts = new ArrayList<>();
                                for (Object part : parts) {
                                    if (!StringUtils2.isBlank((String) part)) {
                                        nonBlankParts.add(part);
                                    }
                                }
                                // Blank parts are dropped and repeated ones collapse while keeping
                                // their first position. Example: name "Monaco", admin1 "", country
                                // "Monaco" gives the label "Monaco".
                                String label = CollectionUtils2.joinToString(CollectionUtils2.toList(CollectionUtils2.toLinkedSet(nonBlankParts)), ", ", null, 62);
                                city = new City(label, dOptDouble, dOptDouble2);
                            }
                        }
                        if (city != null) {
                            arrayListMap.add(city);
                        }
                    }
                }
            }
            return LayerTheme.EMPTY;
        } catch (Throwable th) {
            // Encoding, network and JSON failures reach the caller unchecked rather than as an
            // empty result.
            throw sneakyThrow(th);
        }
    }

    /**
     * Only URLs starting with one of the two open-meteo prefixes are fetched; anything else raises
     * through throwIllegalArgument. A non-2xx status throws IllegalStateException carrying the
     * code, and the body is read as UTF-8 and parsed as one JSON object.
     */
    public static JSONObject fetchJson(String str) {
        try {
            if (!Strings.startsWithOptionalCase(str, "https://api.open-meteo.com/", false)
                    && !Strings.startsWithOptionalCase(str, "https://geocoding-api.open-meteo.com/", false)) {
                TaggedFunctions.throwIllegalArgument("Failed requirement.");
                return null;
            }
            URLConnection uRLConnectionOpenConnection = new URL(str).openConnection();
            HttpURLConnection httpURLConnection = (HttpURLConnection) uRLConnectionOpenConnection;
            // Connecting may take 8 seconds and each read 10 seconds before a timeout exception.
            httpURLConnection.setConnectTimeout(8000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestProperty("Accept", "application/json");
            try {
                int responseCode = httpURLConnection.getResponseCode();
                if (200 > responseCode || responseCode >= 300) {
                    // The second getResponseCode call returns the already received status without
                    // a new request.
                    throw new IllegalStateException(("Weather HTTP " + httpURLConnection.getResponseCode()).toString());
                }
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                String text;
                try {
                    text = MediaUtils.readToString(bufferedReader);
                } catch (Throwable th) {
                    StringUtils.closeFinally(bufferedReader, th);
                    throw th;
                }
                bufferedReader.close();
                return new JSONObject(text);
            } finally {
                // Runs after success, an HTTP error or a read failure alike.
                httpURLConnection.disconnect();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Tries the versioned name first, then the unversioned one, and returns the first that the
     * list contains. Example: str "1.2" with z false checks "Tigris-1.2.apk" and then
     * "Tigris.apk"; z adds "-guard".
     */
    public static String findTigrisApk(String str, boolean z, ArrayList arrayList) {
        String strConcat3;
        if (z) {
            StringBuilder sb = new StringBuilder("Tigris-guard-");
            sb.append(str);
            sb.append(".apk");
            strConcat3 = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder("Tigris-");
            sb2.append(str);
            sb2.append(".apk");
            strConcat3 = sb2.toString();
        }
        Iterator it = ArrayUtil.asList(new String[]{strConcat3, (z ? "Tigris-guard" : "Tigris").concat(".apk")}).iterator();
        while (true) {
            Object obj = null;
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            if (arrayList.contains((String) next)) {
                obj = next;
            }
            if (obj != null) {
                return (String) obj;
            }
        }
    }

    // Returns the only matching file name, or null when there is none or more than one.
    public static String findReceiverApk(String str, String str2, ArrayList arrayList) {
        // The hash only routes the call; each branch confirms with equals, so a colliding hash
        // cannot select the wrong rule.
        int hashCode = str.hashCode();
        if (hashCode == -1458061262) {
            if (!str.equals("com.hgtv.star")) {
                return null;
            }
            // One leading "v" is removed, and the rest must be dotted numbers with at least two
            // parts: "v2.1.0" passes as "2.1.0", while "2" returns null.
            String strStripPrefix = StringUtils2.stripPrefix(str2, "v");
            Pattern patternCompile2 = Pattern.compile("^[0-9]+(?:\\.[0-9]+)+$");
            if (!patternCompile2.matcher(strStripPrefix).matches()) {
                return null;
            }
            boolean found = false;
            String match = null;
            for (Object obj2 : arrayList) {
                // Only the exact name built from the stripped version counts; if the list holds it
                // twice, the result is null.
                if (StringUtils.equalsSafe((String) obj2, "HGTV_" + strStripPrefix + ".apk")) {
                    if (found) {
                        return null;
                    }
                    found = true;
                    match = (String) obj2;
                }
            }
            return match;
        }
        // These two packages share one naming rule.
        if ((hashCode == -1228499978 && str.equals("top.jast.miracastreceiver"))
                || (hashCode == -984666940 && str.equals("com.weekd.miracastreceiver"))) {
            boolean found = false;
            String match = null;
            for (Object obj : arrayList) {
                Pattern patternCompile = Pattern.compile("^miracast-receiver-v[0-9]+(?:\\.[0-9]+)*-universal\\.apk$");
                // The name must fit the universal pattern and equal the name built from str2
                // unchanged, so str2 must carry its own "v". Example: "v1.4" looks for
                // "miracast-receiver-v1.4-universal.apk".
                if (patternCompile.matcher((String) obj).matches() && ((String) obj).equals("miracast-receiver-" + str2 + "-universal.apk")) {
                    if (found) {
                        return null;
                    }
                    found = true;
                    match = (String) obj;
                }
            }
            return match;
        }
        return null;
    }

    /**
     * Finds the first line of the form key=value, allowing leading spaces, and returns the value
     * up to the first whitespace. Example: key "version" in "  version=1.2 beta" gives "1.2". The
     * key is inserted into the pattern unquoted, so it is read as regex syntax.
     */
    public static final String findPropertyValue(String str, String str2) {
        Pattern patternCompile = Pattern.compile("(?m)^\\s*" + str2 + "=([^\\s]+)");
        Matcher matcher = patternCompile.matcher(str);
        RegexMatch matchResult = MediaUtils.findMatch(matcher, 0, str);
        if (matchResult != null) {
            return (String) ((MatchGroups) matchResult.groupValues()).get(1);
        }
        return null;
    }

    /**
     * Reads an atom's size and type, then the flags, whose low 24 bits give the image type (13
     * JPEG, 14 PNG). After skipping 4 more bytes, the image is size-16 bytes long. Example: size
     * 1040 yields 1024 image bytes.
     */
    public static CoverArt parseCoverArt(ParsableByteArray parsableByteArray) {
        int int_ = parsableByteArray.readInt();
        // 1684108385 is the "data" atom type
        if (parsableByteArray.readInt() != 1684108385) {
            LogUtil.warn("MetadataUtil", "Failed to parse cover art attribute");
            return null;
        }
        int flags = parsableByteArray.readInt();
        byte[] bArr = BinarySearch.emptyBytes;
        int imageType = flags & 0xffffff;
        String mimeType;
        if (imageType == 13) {
            mimeType = "image/jpeg";
        } else if (imageType == 14) {
            mimeType = "image/png";
        } else {
            mimeType = null;
        }
        if (mimeType == null) {
            // Unknown image types are logged with their number and give null.
            HttpUtils.postMessageWithInt("Unrecognized cover art flags: ", imageType, "MetadataUtil");
            return null;
        }
        parsableByteArray.skipBytes(4);
        int length = int_ - 16;
        // A negative length or one longer than the data left is rejected before the array is
        // allocated.
        if (length < 0 || length > parsableByteArray.bytesLeft()) {
            LogUtil.warn("MetadataUtil", "Failed to parse cover art attribute");
            return null;
        }
        byte[] imageData = new byte[length];
        parsableByteArray.readBytes(imageData, 0, length);
        // 3 is passed as the picture type.
        return new CoverArt(mimeType, null, 3, imageData);
    }

    /**
     * Layout: size, type and 10 skipped bytes put the index at offset 18 and the count at offset
     * 20, so at least 22 bytes are required. Example: index 3 and count 12 give "3/12"; count 0
     * gives "3"; index 0 is rejected.
     */
    public static TextEntry parseIndexAndCount(int i, ParsableByteArray parsableByteArray, String str) {
        int int_ = parsableByteArray.readInt();
        if (parsableByteArray.readInt() != 1684108385 || int_ < 22) {
            LogUtil.warn("MetadataUtil", "Failed to parse index/count attribute: " + FlagHolder.fourCcToString(i));
            return null;
        }
        parsableByteArray.skipBytes(10);
        int unsignedShort = parsableByteArray.readUnsignedShort();
        if (unsignedShort <= 0) {
            LogUtil.warn("MetadataUtil", "Failed to parse index/count attribute: " + FlagHolder.fourCcToString(i));
            return null;
        }
        String strAppendInt = HttpUtils.appendInt(unsignedShort, "");
        int unsignedShort2 = parsableByteArray.readUnsignedShort();
        if (unsignedShort2 > 0) {
            strAppendInt = strAppendInt + "/" + unsignedShort2;
        }
        return new TextEntry(str, null, ImmutableList.of(strAppendInt));
    }

    /**
     * Picks the integer width from the payload length size-16: 1, 2, 3 or 4 bytes, read unsigned.
     * Any other length, or a wrong atom type, logs a warning and returns -1. Example: size 18
     * reads an unsigned short.
     */
    public static int parseIntAttribute(ParsableByteArray parsableByteArray) {
        int int_ = parsableByteArray.readInt();
        if (parsableByteArray.readInt() == 1684108385) {
            parsableByteArray.skipBytes(8);
            int i = int_ - 16;
            if (i == 1) {
                return parsableByteArray.readUnsignedByte();
            }
            if (i == 2) {
                return parsableByteArray.readUnsignedShort();
            }
            if (i != 3) {
                // The 4-byte case peeks at the high byte without advancing; values with the top
                // bit set would not fit a non-negative int, so they return -1.
                if (i == 4 && (parsableByteArray.data[parsableByteArray.position] & 128) == 0) {
                    return (int) parsableByteArray.readUnsignedInt();
                }
            } else {
                return parsableByteArray.readUnsignedInt24();
            }
        }
        LogUtil.warn("MetadataUtil", "Failed to parse data atom to int");
        return -1;
    }

    /**
     * When z2 is set the value is capped at 1, so 5 becomes 1 while -1 stays negative and still
     * fails. z selects a plain text entry; otherwise a localized entry with language "und" is
     * built.
     */
    public static NamedItem parseUint8Attribute(int i, String str, ParsableByteArray parsableByteArray, boolean z, boolean z2) {
        int iParseIntAttribute = parseIntAttribute(parsableByteArray);
        if (z2) {
            iParseIntAttribute = Math.min(1, iParseIntAttribute);
        }
        if (iParseIntAttribute < 0) {
            LogUtil.warn("MetadataUtil", "Failed to parse uint8 attribute: " + FlagHolder.fourCcToString(i));
            return null;
        }
        return z ? new TextEntry(str, null, ImmutableList.of(Integer.toString(iParseIntAttribute))) : new LocalizedEntry("und", str, Integer.toString(iParseIntAttribute));
    }

    public static TextEntry parseTextAttribute(int i, ParsableByteArray parsableByteArray, String str) {
        int int_ = parsableByteArray.readInt();
        if (parsableByteArray.readInt() != 1684108385) {
            LogUtil.warn("MetadataUtil", "Failed to parse text attribute: " + FlagHolder.fourCcToString(i));
            return null;
        }
        parsableByteArray.skipBytes(8);
        // The text length is the atom size less the 16 header bytes.
        return new TextEntry(str, null, ImmutableList.of(parsableByteArray.readString(int_ - 16)));
    }

    /**
     * Splits each comment at its first "=" only, so "ARTIST=A=B" gives key ARTIST and value "A=B".
     * Comments without "=" are logged and skipped. METADATA_BLOCK_PICTURE values are
     * Base64-decoded into pictures, and a failing picture is logged and skipped. Returns null when
     * nothing was kept.
     */
    public static VorbisComments parseVorbisComments(List list) {
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String str = (String) list.get(i);
            int i2 = BinarySearch.NOT_FOUND;
            String[] strings = str.split("=", 2);
            if (strings.length != 2) {
                LogUtil.warn("VorbisUtil", "Failed to parse Vorbis comment: " + str);
            } else if (strings[0].equals("METADATA_BLOCK_PICTURE")) {
                try {
                    byte[] bArrDecode = Base64.decode(strings[1], 0);
                    arrayList.add(CoverArt.parsePictureBlock(new ParsableByteArray(bArrDecode)));
                } catch (RuntimeException t) {
                    LogUtil.warnWithCause("VorbisUtil", "Failed to parse vorbis picture", t);
                }
            } else {
                arrayList.add(new VorbisComment(strings[0], strings[1]));
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return new VorbisComments(arrayList);
    }

    /**
     * With z set, first checks for header type 3 and the "vorbis" marker. The vendor string is
     * read and discarded, then a count-prefixed list of UTF-8 strings follows; with z2 set, a
     * final byte must have its low (framing) bit set.
     */
    public static VorbisCommentHeader parseVorbisCommentHeader(ParsableByteArray parsableByteArray, boolean z, boolean z2) throws ParserException {
        if (z) {
            checkVorbisHeader(3, parsableByteArray, false);
        }
        parsableByteArray.readString((int) parsableByteArray.readVarLong(), StandardCharsets.UTF_8);
        long varLong = parsableByteArray.readVarLong();
        // A count larger than the bytes left is rejected before the array is sized.
        if (varLong < 0 || varLong > parsableByteArray.bytesLeft()) {
            throw ParserException.createForMalformed(null, "invalid comment count: " + varLong);
        }
        String[] strArr = new String[(int) varLong];
        for (int i = 0; i < varLong; i++) {
            strArr[i] = parsableByteArray.readString((int) parsableByteArray.readVarLong(), StandardCharsets.UTF_8);
        }
        if (z2 && (parsableByteArray.readUnsignedByte() & 1) == 0) {
            throw ParserException.createForMalformed(null, "framing bit expected to be set");
        }
        return new VorbisCommentHeader(strArr);
    }

    // Binary search for i + 1 among the sorted keys; returns its index or the insertion point.
    public static final int indexAfterKey(SortedKeyTable table, int i) {
        int[] keys = table.keys;
        int target = i + 1;
        int low = 0;
        int high = table.values.length - 1;
        int result;
        while (true) {
            if (low > high) {
                result = -low - 1;
                break;
            }
            int mid = (low + high) >>> 1;
            int key = keys[mid];
            if (key < target) {
                low = mid + 1;
            } else if (key > target) {
                high = mid - 1;
            } else {
                result = mid;
                break;
            }
        }
        if (result >= 0) {
            return result;
        }
        // Turns -low-1 back into low, the insertion point.
        return ~result;
    }

    public static Set singletonSet(Object obj) {
        return Collections.singleton(obj);
    }

    public static IntIterable withStepTwo(IntRange range) {
        // Keeps the range's bounds and direction but walks them two at a time.
        return new IntIterable(range.first, range.last, range.step > 0 ? 2 : -2);
    }

    /**
     * The end is exclusive: (0,16) gives 0..15, and (3,3) gives 3..2, a range with no values.
     * until at Integer.MIN_VALUE returns EMPTY because until-1 would overflow.
     */
    public static IntRange rangeUntil(int from, int until) {
        if (until <= Integer.MIN_VALUE) {
            return IntRange.EMPTY;
        }
        return new IntRange(from, until - 1, 1);
    }

    /**
     * Needs 7 bytes: the type byte and six letters. With quiet set, a mismatch returns false
     * instead of throwing. Bytes read before a mismatch stay consumed.
     */
    public static boolean checkVorbisHeader(int headerType, ParsableByteArray parsableByteArray, boolean quiet) throws ParserException {
        if (parsableByteArray.bytesLeft() < 7) {
            if (!quiet) {
                throw ParserException.createForMalformed(null, "too short header: " + parsableByteArray.bytesLeft());
            }
        } else if (parsableByteArray.readUnsignedByte() != headerType) {
            if (!quiet) {
                throw ParserException.createForMalformed(null, "expected header type " + Integer.toHexString(headerType));
            }
        } else {
            // 'v', 'o', 'r', 'b', 'i', 's'
            if (parsableByteArray.readUnsignedByte() == 118 && parsableByteArray.readUnsignedByte() == 111
                    && parsableByteArray.readUnsignedByte() == 114 && parsableByteArray.readUnsignedByte() == 98
                    && parsableByteArray.readUnsignedByte() == 105 && parsableByteArray.readUnsignedByte() == 115) {
                return true;
            }
            if (!quiet) {
                throw ParserException.createForMalformed(null, "expected characters 'vorbis'");
            }
        }
        return false;
    }

    /**
     * Clamps the value into [min,max]; min greater than max throws. Example: (15, 0, 10) gives 10.
     * A NaN value fails both comparisons and is returned unchanged.
     */
    public static double coerceIn(double value, double min, double max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Same rules as the double overload, including the NaN pass-through.
     */
    public static float coerceIn(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Same rules for ints; (-3, 0, 10) gives 0.
     */
    public static int coerceIn(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Linear scan returning the first entry whose key matches exactly, case included; entries of
     * other types, such as pictures, are passed over.
     */
    public static VorbisComment findKeyedEntry(VorbisComments comments, String key) {
        for (int i = 0; i < comments.entries.length; i++) {
            ParcelableData entry = comments.entries[i];
            if (entry instanceof VorbisComment) {
                VorbisComment keyedEntry = (VorbisComment) entry;
                if (keyedEntry.key.equals(key)) {
                    return keyedEntry;
                }
            }
        }
        return null;
    }

    // Replaces each %s with the next argument; leftover arguments are appended in brackets.
    public static String lenientFormat(String template, Object... args) {
        // Each argument is replaced in place in the caller's array by its string form; null
        // becomes "null", and a throwing toString becomes a marker after the exception is logged.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectToString = new StringBuilder(arg.getClass().getName()).append('@')
                            .append(Integer.toHexString(System.identityHashCode(arg))).toString();
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for ".concat(objectToString), e);
                    arg = "<" + objectToString + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }
        StringBuilder builder = new StringBuilder(args.length * 16 + template.length());
        int templateStart = 0;
        int argIndex = 0;
        // Stops at whichever runs out first. Example: "a %s b" with (1, 2) gives "a 1 b [2]"; with
        // no arguments the "%s" stays literal.
        for (; argIndex < args.length; argIndex++) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                builder.append(", ");
                builder.append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * With no base style, one id returns the map's style object itself, several ids merge into a
     * new style, and null or empty ids give null. With a base style, the named styles are merged
     * into it, changing that object. Ids missing from the map yield null lookups passed to
     * inherit.
     */
    public static TextStyle resolveStyle(TextStyle style, String[] styleIds, Map styles) {
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                return (TextStyle) styles.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
                TextStyle combined = new TextStyle();
                for (String styleId : styleIds) {
                    combined.inherit((TextStyle) styles.get(styleId));
                }
                return combined;
            }
        } else {
            if (styleIds != null && styleIds.length == 1) {
                style.inherit((TextStyle) styles.get(styleIds[0]));
                return style;
            }
            if (styleIds != null && styleIds.length > 1) {
                for (String styleId : styleIds) {
                    style.inherit((TextStyle) styles.get(styleId));
                }
            }
        }
        return style;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Picks the launcher's own release asset. A release carries the regular build and a build
     * without the HOME activity, whose name holds "nohome" (also "no-home", "no_home"); noHome
     * picks the same kind as the one installed. Among several .apk files of that kind, the one
     * naming the tag's version wins.
     */
    public static String selectLauncherAsset(String tag, boolean noHome, List<String> names) {
        List<String> matching = new ArrayList<>();
        for (String name : names) {
            String lower = name.toLowerCase(java.util.Locale.ROOT);
            // Names are compared in lowercase with every non-letter removed, so "No-Home",
            // "no_home" and "nohome" all count as the no-home build.
            if (lower.endsWith(".apk") && lower.replaceAll("[^a-z]", "").contains("nohome") == noHome) matching.add(name);
        }
        return assetForTag(tag, matching);
    }

    /**
     * Picks an optional app's release asset: the .apk files whose name holds the package name, or
     * else all .apk files; a single one is taken, among several the one naming the tag's version.
     */
    public static String selectPackageAsset(String packageName, String tag, List<String> names) {
        List<String> apks = new ArrayList<>();
        List<String> named = new ArrayList<>();
        for (String name : names) {
            if (!name.toLowerCase(java.util.Locale.ROOT).endsWith(".apk")) continue;
            apks.add(name);
            // The package-name test is case-sensitive, unlike the .apk test.
            if (name.contains(packageName)) named.add(name);
        }
        return assetForTag(tag, named.isEmpty() ? apks : named);
    }

    // null when there is no candidate, or several and none names the version.
    private static String assetForTag(String tag, List<String> candidates) {
        if (candidates.size() == 1) return candidates.get(0);
        // One leading "v" or "V" is dropped. The match is a substring test, so tag "1.2" also
        // matches a name holding "1.20"; the first such candidate in list order wins.
        String version = tag.startsWith("v") || tag.startsWith("V") ? tag.substring(1) : tag;
        for (String name : candidates) {
            if (name.contains(version)) return name;
        }
        return null;
    }

    /** The signer set of one pinned certificate digest, in getSignatureDigests' lowercase hex. */
    public static Set signerSetOf(String hex) {
        // Lowercasing lets digests given in any case equal the lowercase hex form.
        return Collections.singleton(hex.toLowerCase(java.util.Locale.ROOT));
    }
}
