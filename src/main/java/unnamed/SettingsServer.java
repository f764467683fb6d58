/*
 * Runs an embedded HTTP handler that serves a settings web page and a JSON API for a TV launcher's
 * wallpaper, screensaver, intro video, avatar, icon, backdrop and app-tile icon options. serve()
 * checks that the path sits under basePath and then dispatches on the remaining route. Every
 * state-changing route needs a POST. Each one writes to the TvHomePrefs instance or to files in
 * the app's files directory, then replies with buildState(), so the page can redraw from one full
 * JSON snapshot. Upload handlers share one pattern: pick the first uploaded file within a size
 * limit, decode or check it, write a ".part" file, delete older copies, and then rename the part
 * into place.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.AtomicFile;

import com.fenvevio.tvhome.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsServer extends BaseHandler {

    public static volatile SettingsServer instance;
    public static final SettingsIconLoader store = new SettingsIconLoader((byte) 1);

    public final Context context;
    public final String basePath;
    public final TvHomePrefs settings;
    /**
     * Counts requests being served: incremented once the path has passed the prefix check and
     * decremented in serve's finally block, so it covers every dispatched route, whether the
     * request succeeds or fails.
     */
    public final AtomicInteger activeRequests;

    /**
     * Sets the inherited tempFileManagerFactory before anything else. It also creates a
     * TvHomePrefs bound to the given context, which every route handler later reads and writes.
     */
    public SettingsServer(Context context, String basePath) {
        tempFileManagerFactory = new TempFileManagerFactory((byte) 2);
        this.context = context;
        this.basePath = basePath;
        this.settings = new TvHomePrefs(context);
        this.activeRequests = new AtomicInteger();
    }

    /**
     * Decodes an image file with a power-of-two subsample chosen from its width, so callers get a
     * bitmap no wider than needed before their exact rescale to maxDim.
     */
    public static Bitmap decodeScaled(File f, int maxDim) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(f.getPath(), opts);
        // A first pass with inJustDecodeBounds only reads the header; a non-positive width means
        // the file could not be read as an image, and null is returned without allocating pixels.
        if (opts.outWidth <= 0) {
            return null;
        }

        int inSample = 1;
        // Doubles the sample size while halving again would stay at or above maxDim. For example,
        // width 4000 and maxDim 1920: 4000/2 = 2000 >= 1920, so inSample becomes 2; 4000/4 = 1000
        // < 1920 stops the loop, giving a bitmap about 2000 wide. Only the width is considered.
        while (opts.outWidth / (inSample * 2) >= maxDim) {
            inSample *= 2;
        }

        String path = f.getPath();
        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inSampleSize = inSample;

        return BitmapFactory.decodeFile(path, opts2);
    }

    // Parses the request body and keeps the first value of every form parameter
    public static LinkedHashMap readParams(Request request) throws IOException, CodedIoException {
        // Installs a fresh map via setParams and then reads request.params, whose values are
        // lists. The result maps each parameter name to the first entry of its list, or "" when
        // firstOrNull gives null, for example an empty list.
        request.setParams(new HashMap<>());
        HashMap params = request.params;
        LinkedHashMap map = new LinkedHashMap<>(MapUtil.mapCapacity(params.size()));
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            String first = (String) CollectionUtils2.firstOrNull((List) value);
            if (first == null) {
                first = "";
            }
            map.put(key, first);
        }
        return map;
    }

    /**
     * Wraps a JSON object's text with the JSON content type and status code 2, the same code the
     * upload handlers pass when they build their responses inline.
     */
    public static Response jsonResponse(JSONObject object) {
        return BaseHandler.createResponse("application/json; charset=utf-8", 2, object.toString());
    }

    /**
     * Routes one request. Unknown prefixes and unmatched routes get "Not found", any thrown error
     * becomes a plain-text error response, and successful API calls return the current state
     * snapshot.
     */
    @Override
    public final Response serve(Request request) {
        boolean win;
        boolean delete;
        AssetSource slot;
        boolean disposition;

        AssetKind assets = AssetKind.DEFAULT;
        // With basePath "settings" the prefix is "/settings". The path must equal it or start with
        // "/settings/", so "/settingsx" is rejected while "/settings/api/state" passes.
        String prefix = "/".concat(this.basePath);
        String path = request.path();

        if (!(StringUtils.isEqual(path, prefix) || Strings.startsWith(path, prefix.concat("/")))) {
            return BaseHandler.createResponse("text/plain; charset=utf-8", 16, "Not found");
        }

        // Strips the prefix to get the route: "/settings/api/state" gives "/api/state", and a bare
        // "/settings" gives "", which is normalized to "/" so both forms reach the index page.
        String route = StringUtils2.removePrefix(path, prefix);
        if (route.length() == 0) {
            route = "/";
        }

        // Only POST requests may change settings
        if (request.method() == 3) {
            // The flag guards every mutating route below, so a GET to, say, /api/background falls
            // through to "Not found" instead of changing anything.
            disposition = true;
        } else {
            disposition = false;
        }

        // Track requests that are being served
        this.activeRequests.incrementAndGet();

        // The index page and /api/state are served for any method; only the write routes below
        // also test the POST flag.
        try {
            // index page
            if (StringUtils.isEqual(route, "/")) {
                return BaseHandler.createResponse("text/html; charset=utf-8", 2, renderIndexHtml());
            }

            // A non-POST request for /i18n.js takes the else branch and gets the bundled script. A
            // POST to that route enters this branch instead, matches no API route and ends at "Not
            // found".
            if (!(StringUtils.isEqual(route, "/i18n.js") && !disposition)) {

                // current settings
                if (StringUtils.isEqual(route, "/api/state")) {
                    return jsonResponse(buildState());
                }

                // wallpaper thumbnail
                if (Strings.startsWith(route, "/thumb/")) {
                    return thumbnail(StringUtils2.removePrefix(route, "/thumb/"));
                }

                // Reads the requested background id. A missing id becomes "", which matches no
                // whitelist below, so the state is returned unchanged.
                if (disposition && StringUtils.isEqual(route, "/api/background")) {
                    String param = (String) readParams(request).get("id");
                    if (param == null) {
                        param = "";
                    }

                    // The local video background needs a non-empty wallpaper-video.mp4 in the
                    // files directory. Without one, the reply is the localized upload hint with
                    // status 13 instead of a state snapshot.
                    if (StringUtils.isEqual(param, "video_local")) {
                        File video = new File(this.context.getFilesDir(), "wallpaper-video.mp4");
                        if (!(video.isFile() && video.length() > 0L)) {
                            Context appContext = AppContext.context;
                            if (appContext == null) {
                                // The message of this exception reaches the client through the
                                // catch block below as a plain-text error.
                                throw new IllegalStateException("I18n.initialize() must run in App.onCreate()");
                            }

                            String message = appContext.getResources().getString(R.string.live_wallpaper_upload);
                            return BaseHandler.createResponse("text/plain; charset=utf-8", 13, message);
                        }
                    }

                    // Only ids from the category list, the preset map or the video id list are
                    // stored. Anything else is ignored silently, yet the reply is still a state
                    // snapshot. On a change, HomeHelpers.clearOtherCategoryCaches runs with the
                    // new id.
                    if (WallpaperCategories.CATEGORIES.contains(param) || DeviceGuard.wallpaperPresets().containsKey(param) || VideoWallpaper.VIDEO_IDS.contains(param)) {
                        this.settings.setBackground(param);
                        HomeHelpers.clearOtherCategoryCaches(this.context, param);
                    }

                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/screensaver")) {
                    String mode = (String) readParams(request).get("mode");
                    if (mode == null) {
                        mode = "";
                    }

                    // A mode outside TvHomePrefs.saverModes leaves saver_mode as it was; apply()
                    // writes it asynchronously, while the snapshot below is read from the same
                    // in-memory preferences.
                    if (TvHomePrefs.saverModes.contains(mode)) {
                        this.settings.prefs.edit().putString("saver_mode", mode).apply();
                    }

                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/links")) {
                    // custom links, one per line
                    String links = (String) readParams(request).get("links");
                    Iterable lines = StringUtils2.splitLines(links != null ? links : "");

                    ArrayList trimmed = new ArrayList<>(CollectionUtils3.sizeOf(lines));
                    for (String line : (Iterable<String>) lines) {
                        trimmed.add(StringUtils2.trim(line).toString());
                    }

                    ArrayList webLinks = new ArrayList<>();
                    int size = trimmed.size();
                    for (int index = 0; index < size; index++) {
                        String link = (String) trimmed.get(index);
                        if (Strings.startsWith(link, "http://") || Strings.startsWith(link, "https://")) {
                            webLinks.add(link);
                        }
                    }

                    // at most 20 distinct links
                    Collection unique = CollectionUtils2.take(CollectionUtils2.toList(CollectionUtils2.distinct(webLinks)), 20);
                    // The value is saved even when no link survives, which stores an empty list;
                    // the background is only switched when at least one link remains.
                    this.settings.setCustomUrls(CollectionUtils2.joinToString(unique, "\n", null, 62));

                    if (!unique.isEmpty()) {
                        this.settings.setBackground("custom");
                        // Switches to the custom background and starts ActionRunnable on a new
                        // thread, so the response does not wait for that work.
                        new Thread(new ActionRunnable(this, (byte) 10)).start();
                    }

                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/delete")) {
                    // delete wallpaper
                    LinkedHashMap params = readParams(request);
                    // Any source other than "custom", including a missing one, deletes from the
                    // "mine" category. A missing id is passed on as "".
                    WallpaperCategories category = new WallpaperCategories(this.context,
                        StringUtils.isEqual(params.get("source"), "custom") ? "custom" : "mine");
                    String id = (String) params.get("id");
                    category.deleteByName(id != null ? id : "");
                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/upload")) {
                    // upload wallpaper
                    return handleUpload(request);
                }

                if (disposition && StringUtils.isEqual(route, "/api/wallpaper/video")) {
                    // Reads the declared body length. A missing or non-numeric content-length
                    // header leaves it at 0, and the raw body stream is handed to saveVideo
                    // together with that length.
                    String contentLength = (String) ((HashMap) request.headers()).get("content-length");
                    long length = 0L;
                    if (contentLength != null) {
                        Long parsed = NumberUtils.parseLongOrNull(contentLength);
                        if (parsed != null) {
                            length = parsed;
                        }
                    }

                    DeviceGuard.videoInstance.saveVideo(this.context, request.body(), length);

                    // The reply is the state snapshot plus "ok": true; any failure in saveVideo is
                    // thrown and handled by the catch block instead.
                    return jsonResponse(buildState().put("ok", true));
                }

                if (disposition && StringUtils.isEqual(route, "/api/wallpaper/video/delete")) {
                    // The parsed parameters are not used; readParams is called only for its effect
                    // on the request.
                    readParams(request);
                    // File deletion and the background fallback happen under the lock of the same
                    // object that saveVideo is called on. A failed delete throws "Check failed.",
                    // which the catch block returns as text.
                    synchronized (DeviceGuard.videoInstance) {
                        File video = DeviceGuard.videoFile(this.context);
                        if (video != null && !video.delete()) {
                            throw new IllegalStateException("Check failed.");
                        }
                        // Only when the deleted video was the active background does it fall back
                        // to "daily"; other backgrounds stay as they are.
                        if (StringUtils.isEqual(this.settings.getBackground(), "video_local")) {
                            this.settings.setBackground("daily");
                        }
                    }

                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/assets")) {
                    LinkedHashMap params = readParams(request);
                    String id = (String) params.get("id");
                    // Only "intro" and "backdrop" name an asset slot; any other or missing id is
                    // answered with "Unknown asset" and status 13.
                    if (StringUtils.isEqual(id, "intro")) {
                        slot = AssetKind.INTRO;
                    } else {
                        if (StringUtils.isEqual(id, "backdrop")) {
                            slot = AssetKind.BACKDROP;
                        } else {
                            return BaseHandler.createResponse("text/plain; charset=utf-8", 13, "Unknown asset");
                        }
                    }

                    // Delete if action = delete, else install
                    delete = StringUtils.isEqual(params.get("action"), "delete");

                    // Both actions go through AssetKind.DEFAULT with the chosen slot. Any action
                    // value other than "delete", including none, installs.
                    if (delete) {
                        assets.delete(this.context, slot);
                    } else {
                        assets.install(this.context, slot);
                    }

                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/wallhaven")) {
                    // set wallhaven parameters, falling back to defaults for unknown values
                    LinkedHashMap params = readParams(request);
                    String query = (String) params.get("query");
                    if (query == null) {
                        query = "";
                    }
                    // The query is trimmed and then truncated to 150 characters before being
                    // stored.
                    this.settings.setWallhavenQuery(StringUtils2.truncate(150, StringUtils2.trim(query).toString()));

                    String categories = (String) params.get("categories");
                    if (categories == null) {
                        categories = "";
                    }
                    // Categories must be one of the four listed strings; anything else, including
                    // "", is replaced by the default "100". Sorting and resolution below follow
                    // the same scheme with defaults "toplist" and "3840x2160", the same defaults
                    // buildState reports.
                    if (!SetUtilsKt.setOf(new String[]{"100", "010", "001", "111"}).contains(categories)) {
                        categories = null;
                    }
                    this.settings.setWallhavenCategories(categories != null ? categories : "100");

                    String sorting = (String) params.get("sorting");
                    if (sorting == null) {
                        sorting = "";
                    }
                    if (!SetUtilsKt.setOf(new String[]{"toplist", "random", "date_added"}).contains(sorting)) {
                        sorting = null;
                    }
                    this.settings.setWallhavenSorting(sorting != null ? sorting : "toplist");

                    String resolution = (String) params.get("resolution");
                    if (resolution == null) {
                        resolution = "";
                    }
                    if (!SetUtilsKt.setOf(new String[]{"3840x2160", "1920x1080"}).contains(resolution)) {
                        resolution = null;
                    }
                    this.settings.setWallhavenResolution(resolution != null ? resolution : "3840x2160");

                    // download the wallpaper
                    WallpaperCategories wallhaven = new WallpaperCategories(this.context, "wallhaven");
                    // Fetches wallpapers synchronously inside the request. The slot is advanced by
                    // the stored wall_minutes (30 when unset) only when the refresh reports
                    // success.
                    win = wallhaven.refresh(true);
                    if (win) {
                        wallhaven.advanceSlot(this.settings.prefs.getInt("wall_minutes", 30), true);
                    }

                    // The background is set to wallhaven even when the refresh failed; the client
                    // learns the outcome from "ok", which is true only if the refresh succeeded
                    // and a current file exists.
                    this.settings.setBackground("wallhaven");

                    return jsonResponse(buildState().put("ok", win && wallhaven.currentFile() != null));
                }

                if (disposition && StringUtils.isEqual(route, "/api/intro/source")) {
                    // set intro source
                    String word = (String) readParams(request).get("source");
                    if (word == null) {
                        word = "";
                    }

                    // Only "video" and "wordmark" are stored; other values leave the intro source
                    // unchanged.
                    if (StringUtils.isEqual(word, "video") || StringUtils.isEqual(word, "wordmark")) {
                        this.settings.setIntroSource(word);
                    }

                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/intro")) {
                    // set intro mode
                    String mode = (String) readParams(request).get("mode");
                    if (mode == null) {
                        mode = "";
                    }

                    if (ArrayUtil.asList(new String[]{"off", "boot", "wake"}).contains(mode)) {
                        this.settings.setIntro(mode);
                        // Together with a valid mode, the current boot id from Session.bootId is
                        // stored, so the stored mode is tied to the boot in which it was set.
                        this.settings.setIntroBoot(Session.bootId(this.context));
                    }

                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/intro/upload")) {
                    return uploadIntro(request);
                }

                if (disposition && StringUtils.isEqual(route, "/api/avatar/upload")) {
                    return uploadAvatar(request);
                }

                if (disposition && StringUtils.isEqual(route, "/api/avatar/delete")) {
                    // The request is parsed through setParams like every other route; no parameter
                    // is read.
                    request.setParams(new HashMap<>());
                    // Locks this handler, the same monitor the synchronized uploadAvatar holds, so
                    // deleting and writing the avatar never interleave.
                    synchronized (this) {
                        File avatar = SettingsIconLoader.getAvatarFile(this.context);
                        if (avatar != null) {
                            avatar.delete();
                        }
                    }
                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/icon/upload")) {
                    return uploadIcon(request);
                }

                if (disposition && StringUtils.isEqual(route, "/api/tileicon/upload")) {
                    return uploadTileIcon(request);
                }

                if (disposition && StringUtils.isEqual(route, "/api/tileicon/delete")) {
                    String pkg = (String) readParams(request).get("pkg");
                    if (pkg == null) {
                        pkg = "";
                    }

                    // A package may only have its icon removed if it is one of the tiles currently
                    // shown; other names are ignored and the state is returned anyway.
                    ArrayList tiles = getAppTiles();
                    ArrayList packages = new ArrayList<>(CollectionUtils3.sizeOf(tiles));
                    int size = tiles.size();
                    for (int index = 0; index < size; index++) {
                        packages.add(((AppInfo) tiles.get(index)).packageName);
                    }

                    if (packages.contains(pkg)) {
                        Context ctx = this.context;
                        MathUtils.tileIconFile(ctx, pkg).delete();

                        TvHomePrefs tilePrefs = new TvHomePrefs(ctx);
                        long now = System.currentTimeMillis();
                        // Stamps both the per-package key and the shared tile_icon_rev key with
                        // the same time, using commit() so they are written before the response is
                        // built. uploadTileIcon writes the same two keys.
                        tilePrefs.prefs.edit().putLong("tile_icon_".concat(pkg), now)
                            .putLong("tile_icon_rev", now).commit();
                    }

                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/backdrop/upload")) {
                    return uploadBackdrop(request);
                }

                if (disposition && StringUtils.isEqual(route, "/api/backdrop/delete")) {
                    // Deletes the backdrop from both internal and external storage, whichever
                    // exist; File.delete on a missing file simply returns false.
                    request.setParams(new HashMap<>());
                    ArrayList files = getBackdropFiles();
                    int size = files.size();
                    for (int index = 0; index < size; index++) {
                        ((File) files.get(index)).delete();
                    }
                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/icon/delete")) {
                    request.setParams(new HashMap<>());
                    ArrayList files = getIconFiles();
                    int size = files.size();
                    for (int index = 0; index < size; index++) {
                        ((File) files.get(index)).delete();
                    }
                    return jsonResponse(buildState());
                }

                if (disposition && StringUtils.isEqual(route, "/api/intro/delete")) {
                    request.setParams(new HashMap<>());
                    ArrayList files = getIntroFiles();
                    int size = files.size();
                    for (int index = 0; index < size; index++) {
                        ((File) files.get(index)).delete();
                    }
                    return jsonResponse(buildState());
                }
            } else {
                // Loads the translation script from the app's assets, decoded as UTF-8.
                AssetManager assetManager = this.context.getAssets();
                InputStream stream = assetManager.open("web/i18n.js");
                String s;

                InputStreamReader streamReader = new InputStreamReader(stream, Charsets.UTF_8);
                BufferedReader in = new BufferedReader(streamReader, 8192);
                // On a read failure the reader is closed with the error attached and the error is
                // rethrown; on success it is closed by the closeWith call below.
                try {
                    s = MediaUtils.readToString(in);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        StringUtils.closeWith(in, error);
                    }
                }
                StringUtils.closeWith(in, null);

                return BaseHandler.createResponse("application/javascript; charset=utf-8", 2, s);
            }

            // Reached by any POST or GET whose route matches none of the cases above.
            return BaseHandler.createResponse("text/plain; charset=utf-8", 16, "Not found");
        } catch (Throwable error) {
            // Any throwable from a route, including parse errors from readParams and JSON errors
            // from buildState, is wrapped by HomeHelpers.createFailure. When Failure.getThrowable
            // yields a cause, its message, or "error" if it has none, is sent as plain text with
            // status 29; otherwise the wrapped value itself is returned as the response.
            Object failure = HomeHelpers.createFailure(error);
            Throwable cause = Failure.getThrowable(failure);
            if (cause != null) {
                String message = cause.getMessage();
                return BaseHandler.createResponse("text/plain; charset=utf-8", 29,
                    message == null ? "error" : message);
            }
            return (Response) failure;
        } finally {
            // Runs on every exit from the try block, including early returns and errors, so the
            // counter stays balanced.
            this.activeRequests.decrementAndGet();
        }
    }

    /**
     * Lists both places a backdrop may live: the internal files directory, and the external files
     * directory, whose entry is null when that directory is unavailable.
     */
    public final ArrayList getBackdropFiles() {
        Context context = this.context;

        File f1 = new File(context.getFilesDir(), "settings_bg.jpg");
        File f2 = context.getExternalFilesDir(null);
        if (f2 != null) {
            f2 = new File(f2, "settings_bg.jpg");
        } else {
            f2 = null;
        }

        return ArrayUtil.toArrayList(new File[]{f1, f2});
    }

    /**
     * Builds the ordered list of app tiles shown on the home screen, with at most one entry per
     * package. Launcher items are indexed by package name; for each built item, a tile spec
     * expands to its member packages (unknown names are skipped), an item with input contributes
     * LayerTheme.EMPTY, and any other item contributes itself.
     */
    public final ArrayList getAppTiles() {
        LauncherModel model = new LauncherModel(this.context);
        Iterable items = model.queryLauncherItems();

        int capacity = MapUtil.mapCapacity(CollectionUtils3.sizeOf(items));
        // Sized from the item count with a floor of 16. When two launcher items share a package
        // name, the later one replaces the earlier in the index.
        LinkedHashMap byPackage = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object item : items) {
            byPackage.put(((AppInfo) item).packageName, item);
        }

        Iterable built = model.buildItems();
        ArrayList tiles = new ArrayList<>();
        for (AppInfo info : (Iterable<AppInfo>) built) {
            TileSpec spec = info.tileSpec;
            Iterable entries;
            if (spec != null) {
                // tiles listed by package name
                ArrayList resolved = new ArrayList<>();
                entries = resolved;
                for (String key : (Iterable<String>) spec.members) {
                    AppInfo app = (AppInfo) byPackage.get(key);
                    if (app != null) {
                        resolved.add(app);
                    }
                }
            } else {
                entries = info.input != null ? LayerTheme.EMPTY : AppContext.listOf(info);
            }
            CollectionUtils2.addAllInto(entries, tiles);
        }

        ArrayList visible = new ArrayList<>();
        int size = tiles.size();
        for (int index = 0; index < size; index++) {
            Object item = tiles.get(index);
            // Tiles whose package is the app's own, as decided by isOwnPackage, are left out.
            if (!model.isOwnPackage(((AppInfo) item).packageName)) {
                visible.add(item);
            }
        }

        // drop duplicate packages
        HashSet seen = new HashSet<>();
        ArrayList unique = new ArrayList<>();
        int visibleSize = visible.size();
        for (int index = 0; index < visibleSize; index++) {
            Object item = visible.get(index);
            // HashSet.add returns false for a package already seen, so the first tile of each
            // package keeps its position and later duplicates are dropped.
            if (seen.add(((AppInfo) item).packageName)) {
                unique.add(item);
            }
        }

        return unique;
    }

    /**
     * Same two-location scheme as getBackdropFiles, for the settings icon PNG.
     */
    public final ArrayList getIconFiles() {
        Context context = this.context;

        File f1 = new File(context.getFilesDir(), "settings_icon.png");
        File f2 = context.getExternalFilesDir(null);
        if (f2 != null) {
            f2 = new File(f2, "settings_icon.png");
        } else {
            f2 = null;
        }

        return ArrayUtil.toArrayList(new File[]{f1, f2});
    }

    /**
     * Same two-location scheme, for the intro video; used both to delete old intros and by the
     * upload that replaces them.
     */
    public final ArrayList getIntroFiles() {
        Context context = this.context;

        File f1 = new File(context.getFilesDir(), "intro.mp4");
        File f2 = context.getExternalFilesDir(null);
        if (f2 != null) {
            f2 = new File(f2, "intro.mp4");
        } else {
            f2 = null;
        }

        return ArrayUtil.toArrayList(new File[]{f1, f2});
    }

    /**
     * Returns just the names of the files in a wallpaper category, in the order listFiles yields
     * them; thumbnail() later accepts only names found in this same listing.
     */
    public final JSONArray listFileNames(String dir) {
        JSONArray names = new JSONArray();
        Iterator iter = new WallpaperCategories(this.context, dir).listFiles().iterator();
        while (iter.hasNext()) {
            File file = (File) iter.next();
            names.put(file.getName());
        }

        return names;
    }

    /**
     * Reads the bundled index page and fills in the device name.
     */
    public final String renderIndexHtml() throws IOException {
        AssetManager assets = this.context.getAssets();
        InputStream stream = assets.open("web/index.html");

        InputStreamReader isr = new InputStreamReader(stream, Charsets.UTF_8);
        BufferedReader text = new BufferedReader(isr, 8192);

        String html;

        // Same close-on-error pattern as the i18n.js branch: the reader is closed with the error
        // attached if reading fails, and by close() below otherwise.
        try {
            html = MediaUtils.readToString(text);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                StringUtils.closeWith(text, error);
            }
        }

        text.close();

        // Replace template parameters
        String model = Build.MODEL;
        // Underscores in the model name become spaces before it replaces every {{DEVICE}}
        // placeholder; for example "A_B" is shown as "A B".
        return Strings.replaceAll(html, "{{DEVICE}}", Strings.replaceAll(model, "_", " "));
    }

    /**
     * Assembles the full settings snapshot every API route returns: the current choices, file
     * sizes and flags for uploaded media, the selectable sources and themes, the app tiles and the
     * wallpaper file names. Each call queries the launcher again through getAppTiles and lists the
     * wallpaper directories.
     */
    public final JSONObject buildState() throws JSONException {
        JSONObject state = new JSONObject();
        TvHomePrefs settings = this.settings;
        SharedPreferences sharedPrefs = settings.prefs;
        Context context = this.context;

        state.put("background", settings.getBackground());

        // wallpaper video size, 0 when missing
        File video = new File(context.getFilesDir(), "wallpaper-video.mp4");
        // A missing, non-regular or empty video file is reported as size 0, so the page can treat
        // 0 as "no local video".
        if (!video.isFile() || video.length() <= 0L) {
            video = null;
        }
        state.put("wallpaperVideo", video != null ? video.length() : 0L);

        // Each flag is true when AssetKind.resolve finds the bundled asset for that slot; these
        // are the slots the /api/assets route installs or deletes.
        state.put("defaultIntro", AssetKind.resolve(context, AssetKind.INTRO) != null)
            .put("defaultBackdrop", AssetKind.resolve(context, AssetKind.BACKDROP) != null);

        // wallhaven params
        JSONObject wallhaven = new JSONObject()
            .put("query", sharedPrefs.getString("wallhaven_query", "landscape"))
            .put("categories", sharedPrefs.getString("wallhaven_categories", "100"))
            .put("sorting", sharedPrefs.getString("wallhaven_sorting", "toplist"))
            .put("resolution", sharedPrefs.getString("wallhaven_resolution", "3840x2160"));
        // The defaults read here match those the /api/wallhaven route falls back to, so a fresh
        // install and a reset report the same values.
        state.put("wallhaven", wallhaven).put("screensaver", settings.getSaverMode());

        // custom links
        state.put("links", sharedPrefs.getString("custom_urls", ""));

        JSONArray sources = new JSONArray();
        // Video sources are listed before category sources, each with the title from its own
        // lookup, in the order of the two static lists.
        for (String id : (List<String>) VideoWallpaper.VIDEO_IDS) {
            sources.put(new JSONObject().put("id", id).put("label", MediaUtils.getLiveWallpaperTitle(id)));
        }
        for (String id : (List<String>) WallpaperCategories.CATEGORIES) {
            sources.put(new JSONObject().put("id", id).put("label", HomeHelpers.getCategoryTitle(id)));
        }
        state.put("sources", sources);

        JSONArray themes = new JSONArray();
        // Presets are listed in the map's iteration order, labelled with the first value of each
        // KeyValue.
        for (Map.Entry entry : (Set<Map.Entry>) DeviceGuard.wallpaperPresets().entrySet()) {
            String key = (String) entry.getKey();
            KeyValue theme = (KeyValue) entry.getValue();
            themes.put(new JSONObject().put("id", key).put("label", theme.first));
        }
        state.put("themes", themes).put("intro", settings.getIntro());

        // first non-empty intro video
        File internalIntro = new File(context.getFilesDir(), "intro.mp4");
        File externalFilesDir = context.getExternalFilesDir(null);
        // Checks the internal copy before the external one and reports the size of the first
        // non-empty file, matching the two locations getIntroFiles lists.
        ArrayList introFiles = ArrayUtil.toArrayList(new File[]{internalIntro,
            externalFilesDir != null ? new File(externalFilesDir, "intro.mp4") : null});
        File introVideo = null;
        int size = introFiles.size();
        for (int index = 0; index < size; index++) {
            File candidate = (File) introFiles.get(index);
            if (candidate.isFile() && candidate.length() > 0L) {
                introVideo = candidate;
                break;
            }
        }
        state.put("introVideo", introVideo != null ? introVideo.length() : 0L).put("introSource", settings.getIntroSource());

        // Each flag tells whether SettingsIconLoader currently finds that uploaded image.
        state.put("avatar", SettingsIconLoader.getAvatarFile(context) != null)
            .put("icon", SettingsIconLoader.getSettingsIconFile(context) != null)
            .put("backdrop", SettingsIconLoader.getBackgroundFile(context) != null);

        JSONArray apps = new JSONArray();
        ArrayList tiles = getAppTiles();
        int tileCount = tiles.size();
        // Each tile carries its package, label and whether MathUtils.findTileIcon finds a custom
        // icon for it, which is what the tile-icon upload and delete routes change.
        for (int index = 0; index < tileCount; index++) {
            AppInfo app = (AppInfo) tiles.get(index);
            apps.put(new JSONObject().put("pkg", app.packageName).put("label", app.label)
                .put("custom", MathUtils.findTileIcon(context, app.packageName) != null));
        }
        state.put("apps", apps).put("mine", listFileNames("mine")).put("custom", listFileNames("custom"));
        return state;
    }

    /**
     * Serves a reduced JPEG preview of a wallpaper file from the "mine" or "custom" category,
     * given a name of the form "source/file.jpg"; every rejection returns an empty body with
     * status 16.
     */
    public final Response thumbnail(String name) {
        // Splits on the first '/' only: "mine/my-x.jpg" gives ["mine", "my-x.jpg"], while
        // "mine/a/b.jpg" gives ["mine", "a/b.jpg"]. A name with no '/' gives one part and is
        // rejected.
        List parts = StringUtils2.split(name, new char[]{'/'}, false, 2);
        if (parts.size() != 2) {
            parts = null;
        }

        if (parts == null) {
            return BaseHandler.createResponse("text/plain; charset=utf-8", 16, "");
        }

        String source = (String) parts.get(0);
        String fileName = (String) parts.get(1);

        // The file name must have no further '/', must end in ".jpg" and must match a file
        // actually listed in that category, so only existing wallpaper files can be read.
        if (ArrayUtil.asList(new String[]{"mine", "custom"}).contains(source) && !StringUtils2.containsChar(fileName, '/') && fileName.endsWith(".jpg")) {
            Iterator iterator = new WallpaperCategories(this.context, source).listFiles().iterator();

            File match = null;
            while (iterator.hasNext()) {
                File candidate = (File) iterator.next();
                if (StringUtils.isEqual(candidate.getName(), fileName)) {
                    match = candidate;
                    break;
                }
            }

            if (match == null) {
                return BaseHandler.createResponse("text/plain; charset=utf-8", 16, "");
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 divides each dimension by four, so a 3840x2160 wallpaper decodes
            // at 960x540.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(match.getPath(), options);
            if (bitmap == null) {
                return BaseHandler.createResponse("text/plain; charset=utf-8", 16, "");
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The bitmap is recycled as soon as it has been re-encoded at quality 80; only the
            // byte array is kept for the response body.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
            bitmap.recycle();

            byte[] bytes = output.toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            Response response = new Response(2, "image/jpeg", input, (long) bytes.length);
            // Lets clients cache a preview for 3600 seconds, one hour.
            response.headers.put("Cache-Control", "max-age=3600");

            return response;
        }

        return BaseHandler.createResponse("text/plain; charset=utf-8", 16, "");
    }

    /**
     * Adds uploaded images to the "mine" category and switches the background to it when at least
     * one was added; the reply includes "added", the count of files accepted.
     */
    public final Response handleUpload(Request request) throws IOException, NoSuchAlgorithmException, JSONException, CodedIoException {
        HashMap files = new HashMap<>();
        // After setParams, the map's values are read as paths of the uploaded files; each one is
        // handled on its own.
        request.setParams(files);
        WallpaperCategories mine = new WallpaperCategories(this.context, "mine");
        int added = 0;
        for (Object value : files.values()) {
            File file = new File((String) value);
            if (file.exists()) {
                long length = file.length();
                // accept files up to 40 MiB
                if (1L <= length && length < 41943041L) {
                    // The whole file is read into memory, which the 40 MiB limit keeps bounded.
                    byte[] bytes = FileUtils.readBytes(file);
                    // The name comes from the MD5 of the content, so uploading the same image
                    // twice maps to one file.
                    String fileName = HttpUtils.concatThree("my-", WallpaperCategories.md5Hex(bytes), ".jpg");
                    // An existing file with that name is counted as added without writing again; a
                    // new one counts only if saveJpeg succeeds.
                    if (!new File(mine.cacheDir, fileName).exists() && !mine.saveJpeg(fileName, bytes)) {
                        fileName = null;
                    }
                    if (fileName != null) {
                        added++;
                    }
                }
            }
        }
        if (added > 0) {
            this.settings.setBackground("mine");
        }

        return BaseHandler.createResponse("application/json; charset=utf-8", 2,
            buildState().put("added", added).toString());
    }

    /**
     * Replaces the profile avatar with a 256x256 PNG cut from the first uploaded file that is a
     * regular file of 1 byte to 40 MiB. The reply's "ok" tells whether it was stored; synchronized
     * so it cannot overlap the avatar delete route.
     */
    public final synchronized Response uploadAvatar(Request request) throws IOException, JSONException, CodedIoException {
        HashMap map = new HashMap<>();
        request.setParams(map);

        Iterable values = map.values();
        ArrayList candidates = new ArrayList<>(CollectionUtils3.sizeOf(values));
        for (String path : (Iterable<String>) values) {
            candidates.add(new File(path));
        }

        File upload = null;
        int size = candidates.size();
        // Only the first acceptable file is used; any others in the same request are ignored.
        for (int index = 0; index < size; index++) {
            File file = (File) candidates.get(index);
            if (!file.isFile()) {
                continue;
            }
            long length = file.length();
            if (1L <= length && length < 41943041L) {
                upload = file;
                break;
            }
        }

        if (upload == null) {
            return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                buildState().put("ok", false).toString());
        }

        // Reads the dimensions first; when they are not positive the upload is rejected with "ok":
        // false and nothing is decoded.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(upload.getPath(), bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            // decode at no more than about 1024 px
            int sampleSize;
            // Doubles the sample size while the longer side divided by it exceeds 1024. For a
            // 3000x2000 image: 3000 > 1024, then 1500 > 1024, then 750 stops, so the sample size
            // is 4 and the image decodes at about 750x500.
            for (sampleSize = 1; Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > 1024; sampleSize *= 2) {
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap decoded = BitmapFactory.decodeFile(upload.getPath(), options);
            if (decoded == null) {
                return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                    buildState().put("ok", false).toString());
            }

            // centered square crop, scaled to 256 px
            int min = Math.min(decoded.getWidth(), decoded.getHeight());
            // Takes a centered square of the shorter side. For a 750x500 bitmap, min is 500, the x
            // offset is (750-500)/2 = 125 and the y offset is 0.
            Bitmap cropped = Bitmap.createBitmap(decoded, (decoded.getWidth() - min) / 2,
                (decoded.getHeight() - min) / 2, min, min);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, 256, 256, true);

            // AtomicFile keeps the previous avatar intact until finishWrite commits the new data;
            // failWrite discards the partial write if encoding throws.
            AtomicFile avatarFile = new AtomicFile(new File(this.context.getFilesDir(), "profile_avatar.png"));
            FileOutputStream output = avatarFile.startWrite();
            try {
                // A false return from compress is turned into an exception, so the catch discards
                // the write instead of committing an empty file.
                if (!scaled.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    throw new IllegalStateException("Check failed.");
                }
                avatarFile.finishWrite(output);
            } catch (Exception e) {
                avatarFile.failWrite(output);
                throw e;
            } finally {
                // createBitmap and createScaledBitmap may hand back the same object they were
                // given, so duplicates are removed first and no bitmap is recycled twice; this
                // runs whether the write succeeds or fails.
                Iterator iterator = CollectionUtils2.toList(CollectionUtils2.distinct(
                    ArrayUtil.asList(new Bitmap[]{decoded, cropped, scaled}))).iterator();
                while (iterator.hasNext()) {
                    ((Bitmap) iterator.next()).recycle();
                }
            }

            return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                buildState().put("ok", true).toString());
        }

        return BaseHandler.createResponse("application/json; charset=utf-8", 2,
            buildState().put("ok", false).toString());
    }

    /**
     * Replaces the settings backdrop with a JPEG at most 1920 pixels wide, made from the first
     * existing uploaded file of 1 byte to 40 MiB. Files that cannot be decoded give "ok": false.
     */
    public final Response uploadBackdrop(Request request) throws IOException, JSONException, CodedIoException {
        HashMap map = new HashMap<>();
        request.setParams(map);
        Iterable values = map.values();

        ArrayList files = new ArrayList<>(CollectionUtils3.sizeOf(values));
        for (String path : (Iterable<String>) values) {
            files.add(new File(path));
        }

        File f = null;
        int size = files.size();
        for (int index = 0; index < size; index++) {
            File candidate = (File) files.get(index);
            if (!candidate.exists()) {
                continue;
            }
            long length = candidate.length();
            if (1L <= length && length < 41943041L) {
                f = candidate;
                break;
            }
        }

        if (f != null) {
            // decodeScaled only narrows by powers of two, so a bitmap still wider than 1920 is
            // scaled exactly, keeping the aspect ratio: 2000x1125 becomes 1920 x (1125*1920/2000)
            // = 1920x1080.
            Bitmap bitmap = decodeScaled(f, 1920);
            if (bitmap != null) {
                if (bitmap.getWidth() > 1920) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1920, bitmap.getHeight() * 1920 / bitmap.getWidth(), true);
                }

                Context context = this.context;
                // Writing to a ".part" file first keeps the old backdrop in place until the new
                // file has been fully encoded and closed.
                File backdropPart = new File(context.getFilesDir(), "settings_bg.jpg.part");

                FileOutputStream output = new FileOutputStream(backdropPart);

                try {
                    // If encoding throws, the stream is closed with the error attached and the
                    // error is rethrown, so the old backdrop is left untouched.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 92, output);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        StringUtils.closeWith(output, t);
                    }
                }

                output.close();

                // Delete existing backdrops
                ArrayList backdrops = getBackdropFiles();
                // Both the internal and the external copies are removed before the rename, so
                // afterwards only the new internal file remains.
                int backdropCount = backdrops.size();
                for (int index = 0; index < backdropCount; index++) {
                    ((File) backdrops.get(index)).delete();
                }

                backdropPart.renameTo(new File(context.getFilesDir(), "settings_bg.jpg"));
                // Sets settings_bg to true once the new file has been renamed into place.
                this.settings.prefs.edit().putBoolean("settings_bg", true).apply();

                return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                    buildState().put("ok", true).toString());
            }
        }

        return BaseHandler.createResponse("application/json; charset=utf-8", 2,
            buildState().put("ok", false).toString());
    }

    /**
     * Same flow as uploadBackdrop for the settings icon: at most 960 pixels wide, saved as a
     * lossless PNG, with the own_icon preference set to true on success.
     */
    public final Response uploadIcon(Request request) throws IOException, JSONException, CodedIoException {
        HashMap map = new HashMap<>();
        request.setParams(map);
        Iterable values = map.values();

        ArrayList files = new ArrayList<>(CollectionUtils3.sizeOf(values));
        for (String path : (Iterable<String>) values) {
            files.add(new File(path));
        }

        File f = null;
        int size = files.size();
        for (int index = 0; index < size; index++) {
            File candidate = (File) files.get(index);
            if (!candidate.exists()) {
                continue;
            }
            long length = candidate.length();
            if (1L <= length && length < 41943041L) {
                f = candidate;
                break;
            }
        }

        if (f != null) {
            // For a 1500x1000 source, decodeScaled keeps sample size 1 (1500/2 = 750 < 960), and
            // the exact rescale then gives 960x640.
            Bitmap bitmap = decodeScaled(f, 960);
            if (bitmap != null) {
                if (bitmap.getWidth() > 960) {
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap, 960, bitmap.getHeight() * 960 / bitmap.getWidth(), true);
                }

                // Update settings icon
                Context context = this.context;
                // Encoded to a ".part" file first so the existing icon survives a failed encode.
                File iconPart = new File(context.getFilesDir(), "settings_icon.png.part");

                FileOutputStream icon = new FileOutputStream(iconPart);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, icon);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        StringUtils.closeWith(icon, t);
                    }
                }
                icon.close();

                // Delete existing icons
                ArrayList icons = getIconFiles();
                int iconCount = icons.size();
                for (int index = 0; index < iconCount; index++) {
                    ((File) icons.get(index)).delete();
                }

                // The rename runs only after both stored copies are deleted, mirroring the
                // backdrop upload.
                iconPart.renameTo(new File(context.getFilesDir(), "settings_icon.png"));
                this.settings.prefs.edit().putBoolean("own_icon", true).apply();

                return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                    buildState().put("ok", true).toString());
            }
        }

        return BaseHandler.createResponse("application/json; charset=utf-8", 2,
            buildState().put("ok", false).toString());
    }

    /**
     * Installs an uploaded video as the intro. It takes the first existing uploaded file of 1 byte
     * to 100 MiB, requires it to contain a video track, copies it through a ".part" file and
     * replaces both stored intro copies. "ok" reports success.
     */
    public final Response uploadIntro(Request request) throws IOException, JSONException, CodedIoException {
        HashMap map = new HashMap<>();
        request.setParams(map);
        Iterable values = map.values();

        ArrayList files = new ArrayList<>(CollectionUtils3.sizeOf(values));
        for (String path : (Iterable<String>) values) {
            files.add(new File(path));
        }

        File upload = null;
        int size = files.size();
        for (int index = 0; index < size; index++) {
            File candidate = (File) files.get(index);
            if (!candidate.exists()) {
                continue;
            }
            long length = candidate.length();
            // accept videos up to 100 MiB
            if (1L <= length && length < 104857601L) {
                upload = candidate;
                break;
            }
        }

        if (upload == null) {
            return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                buildState().put("ok", false).toString());
        }

        // Only accept files that contain a video track
        Object result;
        // Any exception while opening or probing the file is turned into an ErrorResult, which
        // counts as "no video", so unreadable or non-media files get "ok": false instead of an
        // error response.
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            boolean hasVideo;
            try {
                retriever.setDataSource(upload.getPath());
                // The retriever is released in the finally block even when setDataSource throws.
                hasVideo = StringUtils.isEqual(retriever.extractMetadata(17), "yes");
            } finally {
                retriever.release();
            }
            result = hasVideo;
        } catch (Throwable t) {
            result = new ErrorResult(t);
        }
        if (!(Boolean) (result instanceof ErrorResult ? Boolean.FALSE : result)) {
            return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                buildState().put("ok", false).toString());
        }

        // Copy to a .part file first, then move it into place
        Context context = this.context;
        File intro = new File(context.getFilesDir(), "intro.mp4");
        File introPart = new File(context.getFilesDir(), "intro.mp4.part");
        // These checks throw rather than answer with "ok": false, so they reach the catch in serve
        // and come back as plain-text errors.
        if (!upload.exists()) {
            throw new FilePatchTask(upload, null, "The source file doesn't exist.");
        }

        // A leftover part file from an earlier attempt is removed first; if it cannot be deleted,
        // the upload stops before copying.
        if (introPart.exists() && !introPart.delete()) {
            throw new FilePatchTask(upload, introPart, "Tried to overwrite the destination, but failed to delete it.");
        }

        if (!upload.isDirectory()) {
            File parent = introPart.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            // The output is closed with any copy error attached, and the input is closed the same
            // way if anything in the inner block throws; on success both are closed in order,
            // output first.
            FileInputStream input = new FileInputStream(upload);
            try {
                FileOutputStream output = new FileOutputStream(introPart);
                try {
                    FileUtils.copyTo(input, output);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } finally {
                        StringUtils.closeWith(output, t);
                    }
                }
                output.close();
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    StringUtils.closeWith(input, t);
                }
            }
            input.close();
        } else if (!introPart.mkdirs()) {
            throw new FileTask(upload, introPart, "Failed to create target directory.");
        }

        // Remove previous intro videos
        ArrayList introFiles = getIntroFiles();
        // Both intro locations are cleared only after the new copy is complete, so a failed copy
        // leaves the old intro in place.
        int introCount = introFiles.size();
        for (int index = 0; index < introCount; index++) {
            ((File) introFiles.get(index)).delete();
        }

        // The copied file becomes the internal intro.mp4, the first location buildState checks.
        introPart.renameTo(intro);

        return BaseHandler.createResponse("application/json; charset=utf-8", 2,
            buildState().put("ok", true).toString());
    }

    /**
     * Stores a custom icon for one app tile, named by the "pkg" form field. The image is scaled to
     * at most 1280 pixels wide and saved as PNG under tile_icons; the icon timestamps are updated
     * so the change can be seen, and "ok" reports whether the write succeeded.
     */
    public final Response uploadTileIcon(Request request) throws IOException, JSONException, CodedIoException {
        HashMap map = new HashMap<>();
        request.setParams(map);
        // Form fields are read from request.params, while the map passed to setParams holds the
        // paths of the uploaded files; the first "pkg" value is used, and "" if there is none.
        List pkgList = (List) request.params.get("pkg");
        String pkg;
        if (pkgList != null) {
            pkg = (String) CollectionUtils2.firstOrNull(pkgList);
        } else {
            pkg = null;
        }
        if (pkg == null) {
            pkg = "";
        }

        // Only packages that are shown as tiles may get a custom icon
        ArrayList tiles = getAppTiles();
        ArrayList packages = new ArrayList<>(CollectionUtils3.sizeOf(tiles));
        int tileCount = tiles.size();
        for (int index = 0; index < tileCount; index++) {
            packages.add(((AppInfo) tiles.get(index)).packageName);
        }
        // An empty or unknown package, or one not shown as a tile, is rejected before any file is
        // read.
        if (!packages.contains(pkg)) {
            return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                buildState().put("ok", false).toString());
        }

        Iterable values = map.values();
        ArrayList files = new ArrayList<>(CollectionUtils3.sizeOf(values));
        for (String path : (Iterable<String>) values) {
            files.add(new File(path));
        }

        File upload = null;
        int size = files.size();
        for (int index = 0; index < size; index++) {
            File candidate = (File) files.get(index);
            if (!candidate.exists()) {
                continue;
            }
            long length = candidate.length();
            if (1L <= length && length < 41943041L) {
                upload = candidate;
                break;
            }
        }

        if (upload != null) {
            // For a 2560-wide image, decodeScaled picks sample size 2 (2560/2 = 1280 >= 1280, then
            // 640 stops), so the bitmap is already 1280 wide and is not scaled again.
            Bitmap bitmap = decodeScaled(upload, 1280);
            if (bitmap != null) {
                Bitmap scaled;
                if (bitmap.getWidth() > 1280) {
                    scaled = Bitmap.createScaledBitmap(bitmap, 1280, bitmap.getHeight() * 1280 / bitmap.getWidth(), true);
                } else {
                    scaled = bitmap;
                }

                Context context = this.context;
                Object result;
                try {
                    File iconDir = new File(context.getFilesDir(), "tile_icons");
                    iconDir.mkdirs();
                    Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
                    // Every character outside letters, digits, '.', '_' and '-' becomes '_', so "a
                    // b/c" is stored as "a_b_c.png" and the name cannot leave the tile_icons
                    // directory.
                    String fileName = pattern.matcher(pkg).replaceAll("_").concat(".png");
                    File icon = new File(iconDir, fileName);
                    File iconPart = new File(icon.getPath() + ".part");
                    FileOutputStream output = new FileOutputStream(iconPart);
                    try {
                        scaled.compress(Bitmap.CompressFormat.PNG, 100, output);
                    } catch (Throwable t) {
                        try {
                            throw t;
                        } finally {
                            StringUtils.closeWith(output, t);
                        }
                    }
                    output.close();
                    // If renaming over an existing icon fails, the old icon is deleted and the
                    // rename is tried once more; a second failure throws, which the catch below
                    // records as a failed save.
                    if (!iconPart.renameTo(icon)) {
                        icon.delete();
                        if (!iconPart.renameTo(icon)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    }

                    // On success the per-package key and tile_icon_rev both get the current time
                    // through commit(), the same keys the tile-icon delete route updates.
                    TvHomePrefs tilePrefs = new TvHomePrefs(context);
                    long now = System.currentTimeMillis();
                    tilePrefs.prefs.edit().putLong("tile_icon_".concat(pkg), now)
                        .putLong("tile_icon_rev", now).commit();
                    result = DeviceGuard.UNIT;
                } catch (Throwable t) {
                    result = new ErrorResult(t);
                }

                // Any failure in writing, renaming or committing yields "ok": false instead of an
                // error response.
                boolean saved = !(result instanceof ErrorResult);
                // The scaled bitmap is recycled separately only when it is a different object from
                // the decoded one, so no bitmap is recycled twice.
                if (scaled != bitmap) {
                    scaled.recycle();
                }
                bitmap.recycle();

                return BaseHandler.createResponse("application/json; charset=utf-8", 2,
                    buildState().put("ok", saved).toString());
            }
        }

        return BaseHandler.createResponse("application/json; charset=utf-8", 2,
            buildState().put("ok", false).toString());
    }
}
