/*
 * Answers HTTP and HTTPS requests for a fixed set of service hosts, plus folders added with files,
 * from data a test seeds through chained synchronized adder methods. serve logs each request in
 * requests and dispatches on host and path to code that renders JSON from the stored Object[]
 * records. Otherwise it falls back to the images map, keyed by host plus path or by a prefix for
 * Bing and 360 pictures, before answering 404. Image adders derive file names from a digest and
 * the media type from the leading bytes. scaled re-encodes images at requested sizes.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the web services the app names by host: the GitHub releases API and its asset
 * downloads, the Bilibili and Douyu shelf feeds and their covers, Bing's daily images, wallhaven,
 * the 360 wallpaper API, picsum, alcy, the Cleveland Museum of Art's open-access API, Open-Meteo's
 * forecast and geocoding, and static file hosts such as the aerial clip host. One loopback
 * listener (Loopback) answers them over http and https; stubs/hosts maps the names to 127.0.0.1.
 * Each API answers from the data the test hands in, applies the parameters the app sends (query,
 * paging, sizes) and computes what the service computes (sizes, digests, dimensions).
 *
 * <pre>
 * try (WebHosts web = WebHosts.start().release("example-owner/Tigris", "v2.0", apkFolder)) {
 *     ... SoftwareUpdater.checkForUpdates(context) ...
 * }
 * </pre>
 */
public final class WebHosts implements AutoCloseable, Loopback.Site {

    static final String[] HOSTS = {"api.github.com", "github.com", "objects.githubusercontent.com",
            "api.bilibili.com", "i0.hdslb.com", "www.douyu.com", "rpic.douyucdn.cn", "cn.bing.com", "wallhaven.cc",
            "w.wallhaven.cc", "wallpaper.apc.360.cn", "p0.qhimg.com", "openaccess-api.clevelandart.org",
            "openaccess-cdn.clevelandart.org", "picsum.photos", "fastly.picsum.photos", "t.alcy.cc",
            "api.open-meteo.com", "geocoding-api.open-meteo.com"};

    /** Each request as "GET https://host/path?query", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    // The records hold the fields in the order their adding method takes them, plus what is computed.
    /** repo -> releases: tag, folder, published */
    private final Map<String, List<Object[]>> releases = new LinkedHashMap<>();
    /** bvid, title, owner, views, cover url */
    private final List<Object[]> videos = new ArrayList<>();
    /** rid, title, nickname, category, online, rs16 cover url */
    private final List<Object[]> rooms = new ArrayList<>();
    /** startdate, title, copyright, image name, number in the image id; newest first */
    private final List<Object[]> bingDays = new ArrayList<>();
    /** id, category, purity, favorites, tags, {width, height}, file size, media type, path, added */
    private final List<Object[]> walls = new ArrayList<>();
    /** cid, tag, image name, {width, height}, added */
    private final List<Object[]> pictures360 = new ArrayList<>();
    /** accession number, title, creator, type, cc0, {width, height}, file size */
    private final List<Object[]> artworks = new ArrayList<>();
    private final List<byte[]> picsum = new ArrayList<>();
    /** category -> image paths */
    private final Map<String, List<String>> alcy = new HashMap<>();
    /** "lat,lon" -> id, latitude, longitude, population, timezone, language -> {name, admin1, country} */
    private final Map<String, Object[]> cities = new LinkedHashMap<>();
    /** latitude, longitude, timezone, current values, daily series */
    private final List<Object[]> forecasts = new ArrayList<>();
    private final Map<String, File> fileHosts = new HashMap<>();
    /** Images by host and path, as first handed in. */
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();

    private WebHosts() {
    }

    public static WebHosts start() throws IOException {
        WebHosts web = new WebHosts();
        Loopback.open(web, true, HOSTS);
        return web;
    }

    @Override
    public void close() {
        Loopback.close(HOSTS);
        Loopback.close(fileHosts.keySet().toArray(new String[0]));
    }

    // ---- The data a test hands in ----

    /** A GitHub release of repo ("owner/name"); its assets are the files in folder, read when asked. */
    public synchronized WebHosts release(String repo, String tag, File folder) {
        releases.computeIfAbsent(repo, r -> new ArrayList<>()).add(new Object[]{tag, folder, Instant.now()});
        return this;
    }

    /** A video on Bilibili's popular list, in list order; the cover is stored under its SHA-1. */
    public synchronized WebHosts bilibili(String bvid, String title, String owner, long views, File cover) {
        byte[] bytes = read(cover);
        String name = "/bfs/archive/" + hex(digest("SHA-1", bytes)) + "." + extension(bytes);
        images.put("i0.hdslb.com" + name, bytes);
        videos.add(new Object[]{bvid, title, owner, views, "http://i0.hdslb.com" + name});
        return this;
    }

    /** A live room on Douyu; the list is ordered by online count like the hot list. */
    public synchronized WebHosts douyu(long rid, String title, String nickname, String category, long online, File cover) {
        byte[] bytes = read(cover);
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        String path = "/asrpic/" + now.format(DateTimeFormatter.ofPattern("yyMMdd")) + "/" + rid + "_"
                + now.format(DateTimeFormatter.ofPattern("HHmm")) + "." + extension(bytes);
        images.put("rpic.douyucdn.cn" + path, bytes);
        rooms.add(new Object[]{rid, title, nickname, category, online, "https://rpic.douyucdn.cn" + path + "/dy1"});
        return this;
    }

    /** Bing's image of the day startdate (yyyyMMdd). */
    public synchronized WebHosts bing(String startdate, String title, String copyright, File image) {
        byte[] bytes = read(image);
        String name = image.getName().replaceFirst("\\.[^.]*$", "").replaceAll("[^A-Za-z0-9]", "");
        images.put("bing:" + name, bytes);
        bingDays.add(new Object[]{startdate, title, copyright, name, Long.toString(
                new BigInteger(1, digest("SHA-1", bytes)).mod(BigInteger.TEN.pow(10)).longValue())});
        bingDays.sort(Comparator.comparing((Object[] day) -> (String) day[0]).reversed());
        return this;
    }

    /** A wallpaper on wallhaven: category general|anime|people, purity sfw|sketchy|nsfw. */
    public synchronized WebHosts wallhaven(File image, String category, String purity, long favorites, String... tags) {
        byte[] bytes = read(image);
        String id = new BigInteger(1, digest("SHA-1", bytes)).toString(36).substring(0, 6);
        String path = "/full/" + id.substring(0, 2) + "/wallhaven-" + id + "." + extension(bytes);
        images.put("w.wallhaven.cc" + path, bytes);
        int[] size = dimensions(bytes);
        walls.add(new Object[]{id, category, purity, favorites, tags, size, bytes.length, type(bytes),
                "https://w.wallhaven.cc" + path, Instant.now()});
        return this;
    }

    /** A picture in category cid of the 360 wallpaper API. */
    public synchronized WebHosts wallpaper360(int cid, String tag, File image) {
        byte[] bytes = read(image);
        String name = "t01" + hex(digest("SHA-1", bytes)).substring(0, 30) + "." + extension(bytes);
        images.put("qhimg:" + name, bytes);
        pictures360.add(new Object[]{cid, tag, name, dimensions(bytes), Instant.now()});
        return this;
    }

    /** An artwork in the Cleveland Museum of Art's open-access collection, with its web image. */
    public synchronized WebHosts artwork(String accession, String title, String creator, String type, boolean cc0, File image) {
        byte[] bytes = read(image);
        images.put("openaccess-cdn.clevelandart.org/" + accession + "/" + accession + "_web.jpg", bytes);
        artworks.add(new Object[]{accession, title, creator, type, cc0, dimensions(bytes), bytes.length});
        return this;
    }

    /** A photo among picsum's; /W/H picks one at random and crops it to W by H. */
    public synchronized WebHosts picsum(File image) {
        picsum.add(read(image));
        return this;
    }

    /** An image of alcy's random category ("pc", ...). */
    public synchronized WebHosts alcy(String category, File image) {
        byte[] bytes = read(image);
        String path = "/img/" + category + "/" + hex(digest("SHA-1", bytes)).substring(0, 16) + "." + extension(bytes);
        images.put("t.alcy.cc" + path, bytes);
        alcy.computeIfAbsent(category, c -> new ArrayList<>()).add(path);
        return this;
    }

    /**
     * A place for Open-Meteo's geocoding, named in one language; the same place in another
     * language adds that language's names.
     */
    public synchronized WebHosts city(String language, String name, String admin1, String country,
            double latitude, double longitude, long population, String timezone) {
        Object[] city = cities.computeIfAbsent(latitude + "," + longitude,
                k -> new Object[]{cities.size() + 1L, latitude, longitude, population, timezone, new LinkedHashMap<String, String[]>()});
        @SuppressWarnings("unchecked")
        Map<String, String[]> names = (Map<String, String[]>) city[5];
        names.put(language, new String[]{name, admin1, country});
        return this;
    }

    /**
     * Open-Meteo's forecast for the grid point at latitude, longitude in timezone: the current
     * values and the daily series from today, by variable name.
     */
    public synchronized WebHosts forecast(double latitude, double longitude, String timezone,
            Map<String, ? extends Number> current, Map<String, double[]> daily) {
        forecasts.add(new Object[]{latitude, longitude, timezone, current, daily});
        return this;
    }

    /** Serves the files of folder at https://host/... (with byte ranges); host must be in stubs/hosts. */
    public synchronized WebHosts files(String host, File folder) throws IOException {
        Loopback.open(this, true, host);
        fileHosts.put(host, folder);
        return this;
    }

    // ---- Answers ----

    @Override
    public synchronized void serve(HttpExchange exchange, String host, boolean https) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        requests.add(exchange.getRequestMethod() + " " + (https ? "https://" : "http://") + host + exchange.getRequestURI());
        Matcher m;
        switch (host) {
            case "api.github.com":
                if ((m = Pattern.compile("/repos/([^/]+/[^/]+)/releases/latest").matcher(path)).matches()) {
                    List<Object[]> list = releases.get(m.group(1));
                    if (list == null || list.isEmpty()) {
                        send(exchange, 404, new JSONObject().put("message", "Not Found").put("documentation_url",
                                "https://docs.github.com/rest/releases/releases#get-the-latest-release").put("status", "404"));
                        return;
                    }
                    // The release id is the repo's release count and every asset's download_count
                    // is 0, whereas GitHub gives releases globally unique ids and counts asset
                    // downloads.
                    send(exchange, 200, release(m.group(1), list.size(), list.get(list.size() - 1)));
                    return;
                }
                break;
            case "github.com":
                if ((m = Pattern.compile("/([^/]+/[^/]+)/releases/download/([^/]+)/([^/]+)").matcher(path)).matches()
                        && asset(m.group(1), m.group(2), m.group(3)) != null) {
                    // The redirect target carries no signed query string, whereas GitHub redirects
                    // asset downloads to a signed, expiring URL.
                    Loopback.redirect(exchange, "https://objects.githubusercontent.com/github-production-release-asset-2e65be/"
                            + m.group(1) + "/" + m.group(2) + "/" + m.group(3));
                    return;
                }
                break;
            case "objects.githubusercontent.com":
                if ((m = Pattern.compile("/github-production-release-asset-2e65be/([^/]+/[^/]+)/([^/]+)/([^/]+)").matcher(path)).matches()) {
                    File file = asset(m.group(1), m.group(2), m.group(3));
                    if (file != null) {
                        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + file.getName());
                        sendFile(exchange, file, "application/octet-stream");
                        return;
                    }
                }
                break;
            case "api.bilibili.com":
                if (path.equals("/x/web-interface/popular")) {
                    int ps = Math.max(1, Math.min(50, number(q.get("ps"), 20)));
                    int pn = Math.max(1, number(q.get("pn"), 1));
                    JSONArray list = new JSONArray();
                    for (int i = (pn - 1) * ps; i < Math.min(videos.size(), pn * ps); i++) {
                        Object[] v = videos.get(i);
                        list.put(new JSONObject().put("bvid", v[0]).put("title", v[1]).put("pic", v[4])
                                .put("owner", new JSONObject().put("name", v[2]))
                                .put("stat", new JSONObject().put("view", v[3])));
                    }
                    send(exchange, 200, new JSONObject().put("code", 0).put("message", "0").put("ttl", 1)
                            .put("data", new JSONObject().put("list", list).put("no_more", pn * ps >= videos.size())));
                    return;
                }
                break;
            case "i0.hdslb.com": {
                // name.jpg@<w>w_<h>h[_1c].jpg asks for a scaled copy, cropped with _1c
                String[] parts = path.split("@", 2);
                byte[] bytes = images.get(host + parts[0]);
                if (bytes != null) {
                    if (parts.length == 2 && (m = Pattern.compile("(\\d+)w_(\\d+)h(_1c)?.*").matcher(parts[1])).matches()) {
                        // scaled always re-encodes as JPEG, so a .webp suffix after the size still
                        // yields JPEG here, whereas Bilibili's image host converts to WebP for
                        // such a suffix.
                        bytes = scaled(bytes, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), m.group(3) != null);
                    }
                    sendImage(exchange, bytes);
                    return;
                }
                break;
            }
            case "www.douyu.com":
                if ((m = Pattern.compile("/japi/weblist/apinc/allpage/\\d+/(\\d+)").matcher(path)).matches()) {
                    int page = Math.max(1, Integer.parseInt(m.group(1)));
                    int size = 120;
                    List<Object[]> hot = new ArrayList<>(rooms);
                    hot.sort(Comparator.comparing((Object[] r) -> (Long) r[4]).reversed());
                    JSONArray list = new JSONArray();
                    for (int i = (page - 1) * size; i < Math.min(hot.size(), page * size); i++) {
                        Object[] r = hot.get(i);
                        list.put(new JSONObject().put("rid", r[0]).put("rn", r[1]).put("nn", r[2]).put("c2name", r[3])
                                .put("ol", r[4]).put("rs16", r[5]));
                    }
                    send(exchange, 200, new JSONObject().put("error", 0).put("msg", "success").put("data",
                            new JSONObject().put("rl", list).put("pgcnt", (hot.size() + size - 1) / size)));
                    return;
                }
                break;
            case "rpic.douyucdn.cn": {
                // The size suffix (/dy1, /dy4 ...) names a rendition of the same cover
                byte[] bytes = images.get(host + path.replaceFirst("/dy\\d+$", ""));
                if (bytes != null) {
                    sendImage(exchange, bytes);
                    return;
                }
                break;
            }
            case "cn.bing.com":
                // The format parameter is ignored and JSON is always sent, whereas Bing's
                // HPImageArchive answers in XML unless format=js is asked for.
                if (path.equals("/HPImageArchive.aspx")) {
                    int idx = Math.max(0, number(q.get("idx"), 0));
                    int n = Math.max(1, Math.min(8, number(q.get("n"), 1)));
                    String market = q.getOrDefault("mkt", "en-US").toUpperCase(Locale.ROOT);
                    JSONArray list = new JSONArray();
                    for (int i = idx; i < Math.min(bingDays.size(), idx + n); i++) {
                        Object[] day = bingDays.get(i);
                        String base = "/th?id=OHR." + day[3] + "_" + market + day[4];
                        list.put(new JSONObject().put("startdate", day[0]).put("url", base + "_1920x1080.jpg").put("urlbase", base)
                                .put("copyright", day[2]).put("title", day[1]));
                    }
                    send(exchange, 200, new JSONObject().put("images", list));
                    return;
                }
                if (path.equals("/th") && (m = Pattern.compile("OHR\\.(\\w+?)_[A-Z]{2}-[A-Z]{2}\\d+_(UHD|(\\d+)x(\\d+))\\.jpg")
                        .matcher(q.getOrDefault("id", ""))).matches() && images.containsKey("bing:" + m.group(1))) {
                    boolean uhd = m.group(2).equals("UHD");
                    sendImage(exchange, scaled(images.get("bing:" + m.group(1)), uhd ? 3840 : Integer.parseInt(m.group(3)),
                            uhd ? 2160 : Integer.parseInt(m.group(4)), true));
                    return;
                }
                break;
            case "wallhaven.cc":
                if (path.equals("/api/v1/search")) {
                    send(exchange, 200, wallhavenSearch(q));
                    return;
                }
                break;
            case "wallpaper.apc.360.cn":
                if (path.equals("/index.php") && "WallPaper".equals(q.get("c")) && "getAppsByCategory".equals(q.get("a"))) {
                    int cid = number(q.get("cid"), 0);
                    int start = Math.max(0, number(q.get("start"), 0));
                    int count = Math.max(1, number(q.get("count"), 10));
                    List<Object[]> inCategory = new ArrayList<>();
                    for (Object[] p : pictures360) {
                        if ((Integer) p[0] == cid) {
                            inCategory.add(p);
                        }
                    }
                    JSONArray list = new JSONArray();
                    for (int i = start; i < Math.min(inCategory.size(), start + count); i++) {
                        Object[] p = inCategory.get(i);
                        int[] size = (int[]) p[3];
                        String image = "http://p0.qhimg.com/bdr/__85/" + p[2];
                        list.put(new JSONObject().put("id", String.valueOf(pictures360.indexOf(p) + 1)).put("class_id", String.valueOf(cid))
                                .put("resolution", size[0] + "x" + size[1]).put("url", image)
                                .put("img_1600_900", "http://p0.qhimg.com/bdm/1600_900_85/" + p[2])
                                .put("utag", p[1]).put("tag", p[1]).put("create_time", p[4].toString()));
                    }
                    send(exchange, 200, new JSONObject().put("errno", "0").put("errmsg", "正常")
                            .put("total", String.valueOf(inCategory.size())).put("data", list));
                    return;
                }
                break;
            case "p0.qhimg.com": {
                // bdr/__85/name is the picture as uploaded; bdm/W_H_85/name a W by H crop of it
                if ((m = Pattern.compile("/bd(?:r/__|m/(\\d+)_(\\d+)_)\\d+/(.+)").matcher(path)).matches()
                        && images.containsKey("qhimg:" + m.group(3))) {
                    byte[] bytes = images.get("qhimg:" + m.group(3));
                    sendImage(exchange, m.group(1) == null ? bytes
                            : scaled(bytes, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), true));
                    return;
                }
                break;
            }
            case "openaccess-api.clevelandart.org":
                if (path.equals("/api/artworks/") || path.equals("/api/artworks")) {
                    send(exchange, 200, artworkSearch(q));
                    return;
                }
                break;
            case "picsum.photos":
            case "fastly.picsum.photos": {
                // /W/H or /W (square) picks a photo at random; /id/N/W/H.jpg is photo N
                if ((m = Pattern.compile("(?:/id/(\\d+))?/(\\d+)(?:/(\\d+))?(\\.jpg)?").matcher(path)).matches() && !picsum.isEmpty()) {
                    int width = Integer.parseInt(m.group(2));
                    int height = m.group(3) == null ? width : Integer.parseInt(m.group(3));
                    int id = m.group(1) == null ? random.nextInt(picsum.size()) : Integer.parseInt(m.group(1));
                    if (id >= picsum.size()) {
                        break;
                    }
                    if (host.equals("picsum.photos")) {
                        // The redirect target has no hmac query parameter and options such as
                        // grayscale or blur are ignored, whereas picsum signs its fastly redirects
                        // and applies those options.
                        Loopback.redirect(exchange, "https://fastly.picsum.photos/id/" + id + "/" + width + "/" + height + ".jpg");
                    } else {
                        sendImage(exchange, scaled(picsum.get(id), width, height, true));
                    }
                    return;
                }
                break;
            }
            case "t.alcy.cc": {
                List<String> paths = alcy.get(path.substring(1));
                if (paths != null && !paths.isEmpty()) {
                    Loopback.redirect(exchange, "https://t.alcy.cc" + paths.get(random.nextInt(paths.size())));
                    return;
                }
                break;
            }
            case "api.open-meteo.com":
                if (path.equals("/v1/forecast")) {
                    forecast(exchange, q);
                    return;
                }
                break;
            case "geocoding-api.open-meteo.com":
                if (path.equals("/v1/search")) {
                    send(exchange, 200, geocode(q));
                    return;
                }
                break;
            default:
                File folder = fileHosts.get(host);
                File file = folder == null ? null : new File(folder, URLDecoder.decode(path, StandardCharsets.UTF_8));
                if (file != null && file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    sendFile(exchange, file, contentType(file.getName()));
                    return;
                }
                break;
        }
        byte[] bytes = images.get(host + path);
        if (bytes != null) {
            sendImage(exchange, bytes);
            return;
        }
        Loopback.send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject release(String repo, int id, Object[] release) throws Exception {
        String tag = (String) release[0];
        String time = DateTimeFormatter.ISO_INSTANT.format(((Instant) release[2]).truncatedTo(java.time.temporal.ChronoUnit.SECONDS));
        JSONArray assets = new JSONArray();
        File[] files = ((File) release[1]).listFiles(File::isFile);
        Arrays.sort(files);
        for (File file : files) {
            byte[] bytes = read(file);
            assets.put(new JSONObject().put("url", "https://api.github.com/repos/" + repo + "/releases/assets/" + Math.abs((repo + tag + file.getName()).hashCode()))
                    .put("id", Math.abs((repo + tag + file.getName()).hashCode())).put("name", file.getName()).put("label", "")
                    .put("content_type", contentType(file.getName())).put("state", "uploaded").put("size", bytes.length)
                    .put("digest", "sha256:" + hex(digest("SHA-256", bytes))).put("download_count", 0)
                    .put("created_at", time).put("updated_at", time)
                    .put("browser_download_url", "https://github.com/" + repo + "/releases/download/" + tag + "/" + file.getName()));
        }
        return new JSONObject().put("url", "https://api.github.com/repos/" + repo + "/releases/" + id)
                .put("html_url", "https://github.com/" + repo + "/releases/tag/" + tag).put("id", id).put("tag_name", tag)
                .put("name", tag).put("draft", false).put("prerelease", false).put("created_at", time)
                .put("published_at", time).put("assets", assets).put("body", "");
    }

    private File asset(String repo, String tag, String name) {
        for (Object[] release : releases.getOrDefault(repo, Collections.emptyList())) {
            File file = new File((File) release[1], name);
            if (release[0].equals(tag) && file.isFile() && !name.contains("..")) {
                return file;
            }
        }
        return null;
    }

    /** wallhaven's search: q (tags), categories and purity bits, atleast, ratios, sorting, topRange, page (24 a page). */
    private JSONObject wallhavenSearch(Map<String, String> q) throws Exception {
        String query = q.getOrDefault("q", "").trim();
        String categories = q.getOrDefault("categories", "111");
        // An apikey parameter is ignored, so nsfw wallpapers come back without one, whereas
        // wallhaven returns nsfw results only to requests carrying a valid API key.
        String purity = q.getOrDefault("purity", "100");
        String sorting = q.getOrDefault("sorting", "date_added");
        List<Object[]> found = new ArrayList<>();
        for (Object[] w : walls) {
            int[] size = (int[]) w[5];
            if (bit(categories, Arrays.asList("general", "anime", "people").indexOf(w[1]))
                    && bit(purity, Arrays.asList("sfw", "sketchy", "nsfw").indexOf(w[2]))
                    && matchesTags(query, (String[]) w[4]) && atLeast(q.get("atleast"), size)
                    && ratioIn(q.get("ratios"), size)
                    && (!sorting.equals("toplist") || ((Instant) w[9]).isAfter(Instant.now().minus(range(q.getOrDefault("topRange", "1M")))))) {
                found.add(w);
            }
        }
        // Sorting values other than random and toplist, such as views, favorites, relevance or
        // hot, fall back to newest first here, while wallhaven orders results by each of them.
        if (sorting.equals("random")) {
            Collections.shuffle(found, random);
        } else {
            found.sort((sorting.equals("toplist") ? Comparator.comparing((Object[] w) -> (Long) w[3])
                    : Comparator.comparing((Object[] w) -> (Instant) w[9])).reversed());
        }
        int page = Math.max(1, number(q.get("page"), 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * 24; i < Math.min(found.size(), page * 24); i++) {
            Object[] w = found.get(i);
            int[] size = (int[]) w[5];
            data.put(new JSONObject().put("id", w[0]).put("url", "https://wallhaven.cc/w/" + w[0])
                    .put("favorites", w[3]).put("purity", w[2]).put("category", w[1]).put("dimension_x", size[0]).put("dimension_y", size[1])
                    .put("resolution", size[0] + "x" + size[1]).put("ratio", String.format(Locale.ROOT, "%.2f", size[0] / (double) size[1]))
                    .put("file_size", w[6]).put("file_type", w[7])
                    .put("created_at", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(((Instant) w[9]).atZone(ZoneOffset.UTC)))
                    .put("path", w[8]));
        }
        return new JSONObject().put("data", data).put("meta", new JSONObject().put("current_page", page)
                .put("last_page", Math.max(1, (found.size() + 23) / 24)).put("per_page", 24).put("total", found.size())
                .put("query", query.isEmpty() ? JSONObject.NULL : query));
    }

    private static boolean bit(String bits, int index) {
        return index >= 0 && index < bits.length() && bits.charAt(index) == '1';
    }

    /** Every word of the query names a tag, in part; "-word" names none. */
    private static boolean matchesTags(String query, String[] tags) {
        for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            boolean exclude = word.startsWith("-");
            String term = word.replaceFirst("^[-+]", "");
            if (term.isEmpty()) {
                continue;
            }
            boolean hit = false;
            for (String tag : tags) {
                hit |= tag.toLowerCase(Locale.ROOT).contains(term);
            }
            if (hit == exclude) {
                return false;
            }
        }
        return true;
    }

    private static boolean atLeast(String wanted, int[] size) {
        if (wanted == null || !wanted.matches("\\d+x\\d+")) {
            return true;
        }
        String[] parts = wanted.split("x");
        return size[0] >= Integer.parseInt(parts[0]) && size[1] >= Integer.parseInt(parts[1]);
    }

    /** Whether the size has one of the list's aspect ratios (16x9,...). */
    private static boolean ratioIn(String list, int[] size) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (String item : list.split(",")) {
            String[] parts = item.trim().split("x");
            if (parts.length == 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+")
                    && Math.abs(size[0] / (double) size[1] - Double.parseDouble(parts[0]) / Double.parseDouble(parts[1])) < 0.01) {
                return true;
            }
        }
        return false;
    }

    private static java.time.Duration range(String range) {
        Matcher m = Pattern.compile("(\\d+)([dwMy])").matcher(range);
        if (!m.matches()) {
            return java.time.Duration.ofDays(30);
        }
        int n = Integer.parseInt(m.group(1));
        switch (m.group(2)) {
            case "d":
                return java.time.Duration.ofDays(n);
            case "w":
                return java.time.Duration.ofDays(7L * n);
            case "M":
                return java.time.Duration.ofDays(30L * n);
            default:
                return java.time.Duration.ofDays(365L * n);
        }
    }

    /** The Cleveland open-access search: q (words of title, creator, type), type, cc0, has_image, limit, skip. */
    private JSONObject artworkSearch(Map<String, String> q) throws Exception {
        List<Object[]> found = new ArrayList<>();
        for (Object[] a : artworks) {
            String text = (a[1] + " " + a[2] + " " + a[3]).toLowerCase(Locale.ROOT);
            boolean hit = true;
            // Only title, creator and type are searched here, whereas the Cleveland open-access
            // API matches q against many more fields of each artwork record.
            for (String word : q.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\s+")) {
                hit &= text.contains(word);
            }
            if (hit && (!q.containsKey("type") || ((String) a[3]).equalsIgnoreCase(q.get("type")))
                    && (!q.containsKey("cc0") || (Boolean) a[4])) {
                found.add(a);
            }
        }
        int skip = Math.max(0, number(q.get("skip"), 0));
        int limit = Math.max(0, number(q.get("limit"), found.size()));
        JSONArray data = new JSONArray();
        for (int i = skip; i < Math.min(found.size(), skip + limit); i++) {
            Object[] a = found.get(i);
            int[] size = (int[]) a[5];
            String file = a[0] + "_web.jpg";
            data.put(new JSONObject().put("id", artworks.indexOf(a) + 1).put("accession_number", a[0])
                    .put("share_license_status", (Boolean) a[4] ? "CC0" : "Copyrighted").put("title", a[1]).put("type", a[3])
                    .put("creators", new JSONArray().put(new JSONObject().put("description", a[2])))
                    .put("images", new JSONObject().put("web", new JSONObject()
                            .put("url", "https://openaccess-cdn.clevelandart.org/" + a[0] + "/" + file)
                            .put("width", String.valueOf(size[0])).put("height", String.valueOf(size[1]))
                            .put("filesize", String.valueOf(a[6])).put("filename", file))));
        }
        return new JSONObject().put("info", new JSONObject().put("total", found.size())).put("data", data);
    }

    /** Open-Meteo's forecast for the nearest grid point: only the variables asked, forecast_days days. */
    private void forecast(HttpExchange exchange, Map<String, String> q) throws Exception {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(q.get("latitude"));
            longitude = Double.parseDouble(q.get("longitude"));
        } catch (RuntimeException e) {
            meteoError(exchange, "Parameter 'latitude' and 'longitude' must be given as numbers.");
            return;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            meteoError(exchange, latitude < -90 || latitude > 90
                    ? "Latitude must be in range of -90 to 90°. Given: " + latitude + "."
                    : "Longitude must be in range of -180 to 180°. Given: " + longitude + ".");
            return;
        }
        Object[] nearest = null;
        for (Object[] f : forecasts) {
            if (nearest == null || distance(f, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = f;
            }
        }
        if (nearest == null) {
            meteoError(exchange, "No data is available for this location");
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, ? extends Number> current = (Map<String, ? extends Number>) nearest[3];
        @SuppressWarnings("unchecked")
        Map<String, double[]> daily = (Map<String, double[]>) nearest[4];
        String timezone = q.getOrDefault("timezone", "GMT");
        ZoneId zone;
        try {
            zone = ZoneId.of(timezone.equals("auto") ? (String) nearest[2] : timezone);
        } catch (java.time.DateTimeException e) {
            meteoError(exchange, "Invalid timezone");
            return;
        }
        ZonedDateTime now = ZonedDateTime.now(zone);
        int days = Math.max(0, Math.min(16, number(q.get("forecast_days"), 7)));
        // The body leaves out fields Open-Meteo always sends, such as generationtime_ms and
        // elevation.
        JSONObject body = new JSONObject().put("latitude", nearest[0]).put("longitude", nearest[1])
                .put("utc_offset_seconds", now.getOffset().getTotalSeconds())
                .put("timezone", zone.getId()).put("timezone_abbreviation", zone.getDisplayName(TextStyle.SHORT, Locale.ROOT));
        if (q.containsKey("current")) {
            JSONObject units = new JSONObject().put("time", "iso8601").put("interval", "seconds");
            JSONObject values = new JSONObject()
                    .put("time", now.withMinute(now.getMinute() / 15 * 15).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")))
                    .put("interval", 900);
            for (String variable : q.get("current").split(",")) {
                if (!current.containsKey(variable)) {
                    meteoError(exchange, "Cannot initialize variable from invalid String value " + variable + " for key current.");
                    return;
                }
                units.put(variable, unit(variable));
                values.put(variable, current.get(variable));
            }
            body.put("current_units", units).put("current", values);
        }
        if (q.containsKey("daily")) {
            JSONObject units = new JSONObject().put("time", "iso8601");
            JSONArray dates = new JSONArray();
            for (int i = 0; i < days; i++) {
                dates.put(now.toLocalDate().plusDays(i).toString());
            }
            JSONObject values = new JSONObject().put("time", dates);
            for (String variable : q.get("daily").split(",")) {
                if (!daily.containsKey(variable)) {
                    meteoError(exchange, "Cannot initialize variable from invalid String value " + variable + " for key daily.");
                    return;
                }
                JSONArray series = new JSONArray();
                for (int i = 0; i < days; i++) {
                    double[] all = daily.get(variable);
                    series.put(i < all.length ? (Object) all[i] : JSONObject.NULL);
                }
                units.put(variable, unit(variable));
                values.put(variable, series);
            }
            body.put("daily_units", units).put("daily", values);
        }
        send(exchange, 200, body);
    }

    private static double distance(Object[] forecast, double latitude, double longitude) {
        double dLat = (Double) forecast[0] - latitude;
        double dLon = (Double) forecast[1] - longitude;
        return dLat * dLat + dLon * dLon;
    }

    /**
     * Only temperatures and weather_code get a unit here, and every other variable gets an empty
     * string. Parameters such as temperature_unit or wind_speed_unit are ignored. Open-Meteo
     * labels every variable (km/h, mm, %) and converts values on request.
     */
    private static String unit(String variable) {
        return variable.startsWith("temperature") || variable.startsWith("apparent_temperature") ? "°C"
                : variable.equals("weather_code") ? "wmo code" : "";
    }

    private static void meteoError(HttpExchange exchange, String reason) throws Exception {
        send(exchange, 400, new JSONObject().put("error", true).put("reason", reason));
    }

    /** Open-Meteo's geocoding: places whose name in any language starts with name, most populous first. */
    private JSONObject geocode(Map<String, String> q) throws Exception {
        String name = q.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
        String language = q.getOrDefault("language", "en");
        int count = Math.max(1, Math.min(100, number(q.get("count"), 10)));
        List<Object[]> found = new ArrayList<>();
        for (Object[] city : cities.values()) {
            @SuppressWarnings("unchecked")
            Map<String, String[]> names = (Map<String, String[]>) city[5];
            boolean hit = false;
            for (String[] n : names.values()) {
                hit |= name.length() >= 2 && n[0].toLowerCase(Locale.ROOT).startsWith(name);
            }
            if (hit) {
                found.add(city);
            }
        }
        JSONObject body = new JSONObject();
        // With no match the body here is an empty object, whereas Open-Meteo still sends
        // generationtime_ms when it has no results.
        if (found.isEmpty()) {
            return body;
        }
        found.sort(Comparator.comparing((Object[] city) -> (Long) city[3]).reversed());
        JSONArray results = new JSONArray();
        for (Object[] city : found.subList(0, Math.min(count, found.size()))) {
            @SuppressWarnings("unchecked")
            Map<String, String[]> names = (Map<String, String[]>) city[5];
            String[] n = names.containsKey(language) ? names.get(language)
                    : names.containsKey("en") ? names.get("en") : names.values().iterator().next();
            results.put(new JSONObject().put("id", city[0]).put("name", n[0]).put("latitude", city[1])
                    .put("longitude", city[2]).put("timezone", city[4])
                    .put("population", city[3]).put("country", n[2]).put("admin1", n[1]));
        }
        return body.put("results", results);
    }

    // ---- Helpers ----

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
        Loopback.send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendImage(HttpExchange exchange, byte[] bytes) throws IOException {
        Loopback.send(exchange, 200, type(bytes), bytes);
    }

    /** A file, whole or the byte range asked for. */
    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, length - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                to = m.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        long count = to - from + 1;
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, head || count == 0 ? -1 : count);
        if (head || count == 0) {
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[65536];
            while (count > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                count -= read;
            }
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".mov") ? "video/quicktime"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".json") ? "application/json"
                : "application/octet-stream";
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The image's media type, from its first bytes. */
    private static String type(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        if (bytes.length > 8 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 12 && new String(bytes, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP")) {
            return "image/webp";
        }
        if (bytes.length > 3 && new String(bytes, 0, 3, StandardCharsets.ISO_8859_1).equals("GIF")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private static String extension(byte[] bytes) {
        String type = type(bytes);
        return type.equals("image/jpeg") ? "jpg" : type.substring(type.indexOf('/') + 1);
    }

    private static int[] dimensions(byte[] bytes) {
        BufferedImage image = decode(bytes);
        return new int[]{image.getWidth(), image.getHeight()};
    }

    private static BufferedImage decode(byte[] bytes) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                throw new IllegalArgumentException("not an image this stand-in can read (JPEG, PNG, GIF, BMP)");
            }
            return image;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The image scaled to width by height as a JPEG: cropped to fill it, or fitted inside it. */
    private static byte[] scaled(byte[] bytes, int width, int height, boolean crop) throws IOException {
        BufferedImage source = decode(bytes);
        double scale = crop ? Math.max(width / (double) source.getWidth(), height / (double) source.getHeight())
                : Math.min(width / (double) source.getWidth(), height / (double) source.getHeight());
        int w = Math.max(1, (int) Math.round(source.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(source.getHeight() * scale));
        BufferedImage out = new BufferedImage(crop ? width : w, crop ? height : h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, crop ? (width - w) / 2 : 0, crop ? (height - h) / 2 : 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", jpeg);
        return jpeg.toByteArray();
    }
}
