/*
 * Exercises the home wallpaper and the screens that choose it under Robolectric, with network
 * sources answered by WebHosts and local images made by the jpeg helper. Preset, Bing, Wallhaven,
 * scenery, anime and custom sources are switched through the "background" preference. Results are
 * checked through home's wallpaperKey, the files under the app's files directory, their meta.json
 * captions and the request log in web.requests. Picker tests reach the SettingsServer over HTTP
 * through upload and post and press keys through click, while until fails a test whose condition
 * never comes true. The last tests cover the overlay dialog on a tile and desktop folders read
 * from their own preferences.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.WebHosts;
import unnamed.DeviceGuard;
import unnamed.OptionChip;
import unnamed.OverlayDialog;
import unnamed.SettingsRowView;
import unnamed.SettingsServer;
import unnamed.WallpaperCategories;
import unnamed.WallpaperTab;

/**
 * The home wallpaper: presets, the dynamic sources fed by the web stand-in (download, checks,
 * rotation, cleanup, captions), the picker screen with its phone upload, desktop folders and the
 * overlay dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class WallpaperTest {
    private static final String FILES = "clips.tvhome.example";
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();
    private final Tv tv = new Tv();
    private final SharedPreferences prefs = tv.app.getSharedPreferences("tvhome", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        prefs.edit().putBoolean("welcome_completed", true).putBoolean("frame_offered", true).putString("intro", "off").commit();
    }

    /** A JPEG of width x height in vertical bands of the given colours. */
    private File jpeg(String name, int width, int height, int... colors) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The band index is x * colors.length / width in integer math, always below
                // colors.length since x < width; with width 1920 and two colours, columns 0–959
                // take the first colour and 960–1919 the second.
                image.setRGB(x, y, colors[x * colors.length / width]);
            }
        }
        File file = new File(temp.getRoot(), name);
        // JPEG is lossy, so decoded pixels only come close to the band colours.
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Decodes the file and reports it as "WIDTHxHEIGHT", the form every size assertion uses.
     */
    private static String size(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        return image.getWidth() + "x" + image.getHeight();
    }

    private static List<String> jpgs(File dir) {
        List<String> names = new ArrayList<>();
        // A missing directory gives an empty list instead of the null that list() would return.
        for (String name : dir.exists() ? dir.list() : new String[0]) {
            if (name.endsWith(".jpg")) {
                names.add(name);
            }
        }
        // Natural order, so dated names such as 20231207.jpg come out oldest first and compare
        // reliably with expected lists.
        names.sort(null);
        return names;
    }

    private static JSONObject json(File file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private void until(BooleanSupplier done) throws Exception {
        // tv.until reports whether the condition came true in time; a false result fails the test
        // here.
        assertTrue(tv.until(done));
    }

    /** The screen turns on: home applies its wallpaper again. */
    private void screenOn() throws Exception {
        tv.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Two seconds of settling let the work started by the broadcast run before the caller
        // checks wallpaperKey.
        tv.settle(2000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void presetWallpaperShowsWithItsDockAndCrossfadesToTheNext() throws Exception {
        prefs.edit().putString("background", "green").commit();
        HomeActivity home = (HomeActivity) tv.home().front();
        // The preset is expected as a BitmapDrawable whose pixel at (640, 700) matches what
        // DeviceGuard.createWallpaper draws for "green" at scale 1.0.
        Bitmap green = ((BitmapDrawable) home.bg.getDrawable()).getBitmap();
        assertEquals(DeviceGuard.createWallpaper("green", 1.0f).getPixel(640, 700), green.getPixel(640, 700));
        // The dock image is cut to exactly dockBounds and shown in the dock view; the frost layer
        // is a 96-pixel-wide bitmap.
        assertEquals(home.dockBounds.width(), home.dockBitmap.getWidth());
        assertEquals(home.dockBounds.height(), home.dockBitmap.getHeight());
        assertEquals(home.dockBitmap, ((BitmapDrawable) home.dock.getDrawable()).getBitmap());
        assertEquals(96, ((BitmapDrawable) home.frost.getDrawable()).getBitmap().getWidth());

        prefs.edit().putString("background", "graphite").commit();
        // Changing the preference while home is in front starts a crossfade: a TransitionDrawable
        // whose layer 0 is the old green bitmap.
        until(() -> home.bg.getDrawable() instanceof TransitionDrawable);
        TransitionDrawable fade = (TransitionDrawable) home.bg.getDrawable();
        assertEquals(green, ((BitmapDrawable) fade.getDrawable(0)).getBitmap());
        // After 1300 ms the fade has been replaced by the plain new bitmap, the same one that was
        // layer 1.
        tv.settle(1300);
        Bitmap graphite = ((BitmapDrawable) home.bg.getDrawable()).getBitmap();
        assertEquals(graphite, ((BitmapDrawable) fade.getDrawable(1)).getBitmap());
        int pixel = graphite.getPixel(640, 700);
        // Graphite is near neutral: at the sample point its green channel exceeds red by less than
        // 8.
        assertTrue(Color.green(pixel) - Color.red(pixel) < 8);
        assertEquals("graphite", home.wallpaperKey);

        prefs.edit().putString("background", "fresh").commit();
        // "fresh" is keyed with a null suffix and draws the same pixel as green at the sample
        // point.
        until(() -> "fresh:null".equals(home.wallpaperKey) && home.bg.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) home.bg.getDrawable()).getBitmap().getPixel(640, 700) == green.getPixel(640, 700));
    }

    @Test
    public void dailyBingDownloadsCaptionsCleansUpAndRotatesEveryWallMinutes() throws Exception {
        File wall = new File(tv.app.getFilesDir(), "wall");
        wall.mkdirs();
        // Four days back; days 1–6 get this age and days 7–18 the current time.
        long old = System.currentTimeMillis() - 4 * 86400000L;
        for (int day = 1; day <= 18; day++) {
            File file = new File(wall, String.format("202312%02d.jpg", day));
            Files.copy(jpeg("small.jpg", 64, 36, 0x405060).toPath(), file.toPath());
            file.setLastModified(day <= 6 ? old : System.currentTimeMillis());
        }
        // "showing" names the image on screen; 20231201.jpg is old but still expected in the kept
        // list below because it is showing.
        Files.write(new File(wall, "showing").toPath(), "20231201.jpg".getBytes());
        prefs.edit().putString("background", "daily").putInt("wall_minutes", 120).commit();
        try (WebHosts web = WebHosts.start()) {
            // Two archive days; the description for 20240105 already opens with its title, the one
            // for 20240104 does not.
            web.bing("20240104", "Harbour", "Old port at dusk (© A)", jpeg("harbour.jpg", 1920, 1200, 0x203040, 0xC0A060));
            web.bing("20240105", "Hills", "Hills — Hills in spring (© B)", jpeg("hills.jpg", 2400, 1500, 0x306030, 0x90C0F0));
            HomeActivity home = (HomeActivity) tv.home().front();
            until(() -> "daily:20240105.jpg".equals(home.wallpaperKey));

            // The archive is read in pages of eight, from idx 0 and from idx 7.
            assertTrue(web.requests.contains("GET https://cn.bing.com/HPImageArchive.aspx?format=js&idx=0&n=8&mkt=zh-CN"));
            assertTrue(web.requests.contains("GET https://cn.bing.com/HPImageArchive.aspx?format=js&idx=7&n=8&mkt=zh-CN"));
            // The 2400x1500 download is stored at 1920x1080.
            assertEquals("1920x1080", size(new File(wall, "20240105.jpg")));
            // A caption that already opens with the title is stored as given; 20240104 below is
            // stored as "Harbour — " plus its description.
            assertEquals("Hills — Hills in spring (© B)", json(new File(wall, "meta.json")).getString("20240105.jpg"));
            List<String> kept = new ArrayList<>();
            for (int day = 7; day <= 18; day++) {
                kept.add(String.format("202312%02d.jpg", day));
            }
            // Expected after cleanup: the showing 20231201, the twelve recent files and the newest
            // download; days 2–6 are gone, and 20240104 has not been fetched yet.
            kept.add(0, "20231201.jpg");
            kept.add("20240105.jpg");
            assertEquals(kept, jpgs(wall));

            // The slot is the index of the current wall_minutes window: 120 minutes is 7,200,000
            // ms, so now / 7,200,000. Writing the current slot leaves the wallpaper in place on
            // screen on, and writing slot - 1 makes it move one step.
            long slot = System.currentTimeMillis() / (120 * 60000L);
            Files.write(new File(wall, "slot").toPath(), String.valueOf(slot).getBytes());
            screenOn();
            assertEquals("daily:20240105.jpg", home.wallpaperKey);
            Files.write(new File(wall, "slot").toPath(), String.valueOf(slot - 1).getBytes());
            screenOn();
            // One step from 20240105 fetches and shows 20240104 with its caption; the next step
            // goes to 20231218, the newest of the older files.
            until(() -> "daily:20240104.jpg".equals(home.wallpaperKey));
            assertEquals("Harbour — Old port at dusk (© A)", json(new File(wall, "meta.json")).getString("20240104.jpg"));
            Files.write(new File(wall, "slot").toPath(), String.valueOf(slot - 1).getBytes());
            screenOn();
            until(() -> "daily:20231218.jpg".equals(home.wallpaperKey));
        }
    }

    @Test
    public void settingsRefreshCountsTheWallpapersAndShowsTheNext() throws Exception {
        // Three own images with my-b.jpg showing and the slot set to the current 30-minute window,
        // so home starts on my-b.jpg.
        File mine = new File(tv.app.getFilesDir(), "wall-mine");
        mine.mkdirs();
        for (String name : new String[]{"my-a.jpg", "my-b.jpg", "my-c.jpg"}) {
            Files.copy(jpeg(name, 64, 36, 0x405060).toPath(), new File(mine, name).toPath());
        }
        Files.write(new File(mine, "showing").toPath(), "my-b.jpg".getBytes());
        Files.write(new File(mine, "slot").toPath(), String.valueOf(System.currentTimeMillis() / (30 * 60000L)).getBytes());
        prefs.edit().putString("background", "mine").commit();
        HomeActivity home = (HomeActivity) tv.home().front();
        until(() -> "mine:my-b.jpg".equals(home.wallpaperKey));
        tv.start(tv.component("SettingsActivity")).settle(1000);
        click(settingsRow("Wallpaper"));
        // The refresh row is found by its string resource; the count row reads "3 wallpapers" both
        // before and after the refresh.
        View refresh = settingsRow(tv.app.getString(R.string.i18n_settingsactivity_067));
        assertTrue(tv.texts().contains("3 wallpapers"));
        click(refresh);
        until(() -> tv.texts().contains("3 wallpapers"));
        tv.press("BACK", "BACK");
        // After leaving settings and waking the screen, home is expected to have moved off
        // my-b.jpg.
        screenOn();
        assertFalse("mine:my-b.jpg".equals(home.wallpaperKey));
    }

    @Test
    public void qualityFetchesTheCurrentSourceAgain() throws Exception {
        prefs.edit().putString("background", "daily").commit();
        try (WebHosts web = WebHosts.start()) {
            web.bing("20240105", "Hills", "Hills in spring", jpeg("hills.jpg", 3840, 2160, 0x306030, 0x90C0F0));
            HomeActivity home = (HomeActivity) tv.home().front();
            until(() -> "daily:20240105.jpg".equals(home.wallpaperKey));
            tv.start(tv.component("SettingsActivity")).settle(1000);
            click(settingsRow("Wallpaper"));
            // Choosing the quality row while wall_quality is unset stores "uhd" and fetches the
            // current day again into a "-uhd" file at the full 3840x2160.
            click(settingsRow(tv.app.getString(R.string.media_quality_wall_title)));
            assertEquals("uhd", prefs.getString("wall_quality", null));
            File uhd = new File(tv.app.getFilesDir(), "wall/20240105-uhd.jpg");
            until(uhd::exists);
            assertEquals("3840x2160", size(uhd));
        }
    }

    private View settingsRow(String title) {
        ViewGroup list = ((SettingsActivity) tv.front()).list;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row matches when its first child describes as a GlassInkTextView with exactly this
            // title; other list children are skipped, and a miss throws with every visible text
            // for context.
            if (row instanceof SettingsRowView && Tv.describe(((ViewGroup) row).getChildAt(0)).equals("GlassInkTextView \"" + title + "\"")) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + tv.texts());
    }

    @Test
    public void wallhavenSearchesWithTheUsersChoicesOncePerMinute() throws Exception {
        // Each search parameter comes from these preferences: the query, categories 010, the
        // sorting and the minimum resolution become q, categories, sorting and atleast.
        prefs.edit().putString("background", "wallhaven").putString("wall_quality", "uhd").putString("wallhaven_query", "lake")
                .putString("wallhaven_categories", "010").putString("wallhaven_sorting", "date_added")
                .putString("wallhaven_resolution", "1920x1080").commit();
        try (WebHosts web = WebHosts.start()) {
            // Of three candidates, only the anime entry with sfw purity fits categories 010 and
            // purity 100, and it is the only 3840x2160 one, so the size check shows which was
            // taken.
            web.wallhaven(jpeg("anime.jpg", 3840, 2160, 0x8040C0, 0x40C080), "anime", "sfw", 12, "lake");
            web.wallhaven(jpeg("general.jpg", 1920, 1080, 0x102030), "general", "sfw", 40, "lake");
            web.wallhaven(jpeg("sketchy.jpg", 1920, 1080, 0x302010), "anime", "sketchy", 50, "lake");
            HomeActivity home = (HomeActivity) tv.home().front();
            File dir = new File(tv.app.getFilesDir(), "wall-wallhaven");
            until(() -> home.wallpaperKey != null && home.wallpaperKey.startsWith("wallhaven:wh-"));

            assertTrue(web.requests.contains("GET https://wallhaven.cc/api/v1/search?q=lake&categories=010&purity=100&sorting=date_added"
                    + "&topRange=1M&atleast=1920x1080&ratios=16x9&page=1"));
            List<String> files = jpgs(dir);
            assertEquals(1, files.size());
            // Saved names start with "wh-", so characters 3–8 hold the six-character id that the
            // caption's page link uses.
            String id = files.get(0).substring(3, 9);
            assertEquals("3840x2160", size(new File(dir, files.get(0))));
            assertEquals("Wallhaven · https://wallhaven.cc/w/" + id, json(new File(dir, "meta.json")).getString(files.get(0)));

            // A new query followed by a screen-on within the same minute must not send any further
            // request.
            int searches = web.requests.size();
            prefs.edit().putString("wallhaven_query", "forest").commit();
            screenOn();
            assertEquals(searches, web.requests.size());
        }
    }

    @Test
    public void sourcesWhoseLinksAreImagesStillDownload() throws Exception {
        prefs.edit().putString("background", "scenery").commit();
        try (WebHosts web = WebHosts.start()) {
            web.files(FILES, temp.getRoot());
            web.picsum(jpeg("photo.jpg", 2400, 1600, 0x336699, 0x996633));
            web.alcy("pc", jpeg("alcy.jpg", 1920, 1080, 0xCC3366, 0x3366CC));
            jpeg("one.jpg", 1920, 1080, 0x112233, 0xDDEEFF);
            jpeg("two.jpg", 1920, 1080, 0xFFEEDD, 0x332211);
            // Three lines: a link, a line that is not a link and must be dropped, and a link with
            // a leading space that must still be fetched, giving two files in wall-custom.
            prefs.edit().putString("custom_urls", "https://" + FILES + "/one.jpg\nnot a link\n https://" + FILES + "/two.jpg").commit();
            HomeActivity home = (HomeActivity) tv.home().front();
            // Scenery names its downloads "u-…"; the 2400x1600 picsum image is stored at 1920x1080
            // with the "Lorem Picsum · Unsplash" caption.
            until(() -> home.wallpaperKey != null && home.wallpaperKey.startsWith("scenery:u-"));
            File scenery = new File(tv.app.getFilesDir(), "wall-scenery");
            String name = home.wallpaperKey.substring("scenery:".length());
            assertEquals("1920x1080", size(new File(scenery, name)));
            assertEquals("Lorem Picsum · Unsplash", json(new File(scenery, "meta.json")).getString(name));
            // The scenery source also queries the wallpaper.apc.360.cn API with cid 9.
            assertTrue(web.requests.stream().anyMatch(r -> r.contains("wallpaper.apc.360.cn") && r.contains("cid=9&")));

            prefs.edit().putString("background", "anime").commit();
            until(() -> home.wallpaperKey != null && home.wallpaperKey.startsWith("anime:u-"));
            // Anime draws on both a Wallhaven search with categories 010 and the alcy pc feed.
            assertTrue(web.requests.stream().anyMatch(r -> r.startsWith("GET https://wallhaven.cc/api/v1/search?categories=010")));
            assertTrue(web.requests.stream().anyMatch(r -> r.startsWith("GET https://t.alcy.cc/img/pc/")));

            prefs.edit().putString("background", "custom").commit();
            File custom = new File(tv.app.getFilesDir(), "wall-custom");
            until(() -> jpgs(custom).size() == 2);
            // Custom images take the link's host as their caption, and their queue records
            // Integer.MAX_VALUE as its total.
            assertEquals(FILES, json(new File(custom, "meta.json")).getString(jpgs(custom).get(0)));
            assertEquals(Integer.MAX_VALUE, json(new File(custom, "queue.json")).getInt("total"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageImagesMustBeWideAndLookNew() throws Exception {
        // Calls saveItem directly on a scenery WallpaperCategories with fresh queue and meta
        // objects that it fills; a null return means the item was refused.
        WallpaperCategories scenery = new WallpaperCategories(tv.app, "scenery");
        JSONObject queue = new JSONObject();
        JSONObject meta = new JSONObject();
        int[] bands = {0x000000, 0xFFFFFF, 0x000000, 0x000000, 0xFFFFFF, 0xFFFFFF, 0x000000, 0xFFFFFF};
        // close is bands with each level moved 0x10 toward grey; other is bands inverted.
        int[] close = {0x101010, 0xF0F0F0, 0x101010, 0x101010, 0xF0F0F0, 0xF0F0F0, 0x101010, 0xF0F0F0};
        int[] other = {0xFFFFFF, 0x000000, 0xFFFFFF, 0xFFFFFF, 0x000000, 0x000000, 0xFFFFFF, 0x000000};
        jpeg("narrow.jpg", 1200, 700, bands);
        jpeg("square.jpg", 1400, 1400, bands);
        jpeg("a.jpg", 1920, 1080, bands);
        jpeg("b.jpg", 1600, 1200, close);
        jpeg("c.jpg", 1920, 1080, other);
        try (WebHosts web = WebHosts.start()) {
            web.files(FILES, temp.getRoot());
            // 1200x700 and 1400x1400 are refused; a.jpg at 1920x1080 with id x9k2ab is saved.
            assertNull(scenery.saveItem(page("narrow.jpg", null), queue, meta));
            assertNull(scenery.saveItem(page("square.jpg", null), queue, meta));
            assertNotNull(scenery.saveItem(page("a.jpg", "x9k2ab"), queue, meta));
            // b.jpg repeats a.jpg's look at 4:3 and is refused; c.jpg looks different but reuses
            // id x9k2ab and is refused, and without the id it is saved.
            assertNull(scenery.saveItem(page("b.jpg", null), queue, meta));
            assertNull(scenery.saveItem(page("c.jpg", "x9k2ab"), queue, meta));
            File saved = scenery.saveItem(page("c.jpg", null), queue, meta);
            assertEquals("1920x1080", size(saved));
            assertEquals("Pages", meta.getString(saved.getName()));
            // One look entry for each saved image, a and c.
            assertEquals(2, queue.getJSONArray("looks").length());
        }
    }

    private static JSONObject page(String name, String id) throws Exception {
        JSONObject item = WallpaperCategories.newItem("https://" + FILES + "/" + name, "Pages").put("page", true);
        // The id is added only when one is given, so a null id leaves the item without that key.
        return id == null ? item : item.put("id", id);
    }

    @Test
    public void pickerTabsStoreTheBackgroundRefuseEmptySourcesAndFollowUploads() throws Exception {
        network();
        prefs.edit().putString("background", "graphite").commit();
        try (WebHosts web = WebHosts.start()) {
            web.bing("20240105", "Hills", "Hills in spring", jpeg("hills.jpg", 1920, 1080, 0x306030, 0x90C0F0));
            tv.home().start(tv.component("WallpaperActivity")).settle(3500);
            WallpaperActivity picker = (WallpaperActivity) tv.front();
            SettingsServer server = SettingsServer.instance;
            assertEquals("http://192.168.1.20:" + server.getListeningPort() + "/" + server.basePath + "/", picker.address.getText().toString());
            assertTrue(picker.tabs.keySet().containsAll(Arrays.asList("video_local", "graphite", "green", "daily", "mine", "custom")));
            // Only the tab of the current background carries a visible check mark.
            assertEquals(Arrays.asList("graphite"), marked(picker));
            assertNotNull(tab(picker, "graphite").preview.getDrawable());
            assertEquals("Green", tab(picker, "green").label.getText().toString());

            click(tab(picker, "green"));
            assertEquals("green", prefs.getString("background", null));
            assertEquals(Arrays.asList("green"), marked(picker));
            // Sources with nothing yet to show (no uploaded video, no own images, no links) answer
            // with a toast and leave "background" at green.
            click(tab(picker, "video_local"));
            assertEquals(tv.app.getString(R.string.live_wallpaper_upload), ShadowToast.getTextOfLatestToast());
            click(tab(picker, "mine"));
            assertEquals(tv.app.getString(R.string.i18n_wallpaperactivity_010), ShadowToast.getTextOfLatestToast());
            click(tab(picker, "custom"));
            assertEquals(tv.app.getString(R.string.i18n_wallpaperactivity_011), ShadowToast.getTextOfLatestToast());
            assertEquals("green", prefs.getString("background", null));

            click(tab(picker, "daily"));
            assertEquals("daily", prefs.getString("background", null));
            // Picking daily stores it at once; the tab then waits for the download, which is done
            // once the preview is set and the status is hidden.
            until(() -> tab(picker, "daily").preview.getDrawable() != null && !tab(picker, "daily").status.isShown());
            assertEquals(Arrays.asList("20240105.jpg"), jpgs(new File(tv.app.getFilesDir(), "wall")));

            // The upload goes to the server on loopback while the shown address uses the network
            // address; afterwards the mine tab is marked and shows a preview.
            upload("http://127.0.0.1:" + server.getListeningPort() + "/" + server.basePath + "/api/upload", jpeg("mine.jpg", 800, 450, 0xFF8040));
            until(() -> marked(picker).equals(Arrays.asList("mine")) && tab(picker, "mine").preview.getDrawable() != null);
            assertEquals(1, jpgs(new File(tv.app.getFilesDir(), "wall-mine")).size());
            tv.press("BACK");
        }
    }

    @Test
    public void phoneLinksAreFetchedAtOnceAndShownInThePicker() throws Exception {
        prefs.edit().putString("background", "graphite").commit();
        try (WebHosts web = WebHosts.start()) {
            web.files(FILES, temp.getRoot());
            jpeg("one.jpg", 1920, 1080, 0x112233, 0xDDEEFF);
            jpeg("two.jpg", 1920, 1080, 0xFFEEDD, 0x332211);
            tv.home().start(tv.component("WallpaperActivity")).settle(1000);
            WallpaperActivity picker = (WallpaperActivity) tv.front();
            SettingsServer server = SettingsServer.instance;
            // A form-encoded "links" field with two newline-separated URLs; posting it must fetch
            // both into wall-custom and mark the custom tab.
            String links = "links=" + URLEncoder.encode("https://" + FILES + "/one.jpg\nhttps://" + FILES + "/two.jpg", "UTF-8");
            post("http://127.0.0.1:" + server.getListeningPort() + "/" + server.basePath + "/api/links",
                    "application/x-www-form-urlencoded", links.getBytes(StandardCharsets.UTF_8));
            File custom = new File(tv.app.getFilesDir(), "wall-custom");
            until(() -> jpgs(custom).size() == 2 && marked(picker).equals(Arrays.asList("custom"))
                    && tab(picker, "custom").preview.getDrawable() != null);
            tv.press("BACK");
        }
    }

    @Test
    public void pickerPointsThePhoneAtTheAvatarOrATileIcon() throws Exception {
        TileGridTest.install("com.example.zebra", "Zebra", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        tv.home().start(tv.component("WallpaperActivity")).settle(1000);
        // Without extras the picker shows its general hint.
        assertTrue(tv.texts().contains(tv.app.getString(R.string.i18n_wallpaperactivity_006)));
        tv.press("BACK");
        network();
        // With upload_avatar the address points at the page's #avatar anchor; with
        // upload_tile_icon it points at #apps, and the hint names the app's label.
        tv.start(tv.component("WallpaperActivity").putExtra("upload_avatar", true)).settle(1000);
        assertTrue(((WallpaperActivity) tv.front()).address.getText().toString().endsWith("/" + SettingsServer.instance.basePath + "/#avatar"));
        assertTrue(tv.texts().contains(tv.app.getString(R.string.i18n_wallpaperactivity_008)));
        tv.press("BACK");
        tv.start(tv.component("WallpaperActivity").putExtra("upload_tile_icon", "com.example.zebra")).settle(1000);
        assertTrue(((WallpaperActivity) tv.front()).address.getText().toString().endsWith("/" + SettingsServer.instance.basePath + "/#apps"));
        assertTrue(tv.texts().contains(tv.app.getString(R.string.i18n_wallpaperactivity_009, "Zebra")));
        tv.press("BACK");
    }

    private void network() {
        ConnectivityManager connectivity = tv.app.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress("192.168.1.20/24"));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);
    }

    @Test
    public void overlayDialogDimsTheScreenStacksItsButtonsAndGivesFocusBack() throws Exception {
        TileGridTest.install("com.example.apple", "Apple", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        HomeActivity home = (HomeActivity) tv.home().front();
        String tile = Tv.describe(tv.focused());
        // DPAD_CENTER held for a second before release opens an OverlayDialog as the first of
        // home's panels.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.settle(1000);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.settle(500);
        OverlayDialog dialog = (OverlayDialog) home.panels.get(0);
        // The backdrop is black at alpha 200, spans the full parent width and is fully shown.
        assertEquals(Color.argb(200, 0, 0, 0), ((ColorDrawable) dialog.backdrop.getBackground()).getColor());
        assertEquals(dialog.parent.getWidth(), dialog.backdrop.getWidth());
        assertEquals(1.0f, dialog.backdrop.getAlpha(), 0.0f);
        DisplayMetrics metrics = home.getResources().getDisplayMetrics();
        // Title at 28 sp, within half a pixel.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, metrics), dialog.titleView.getTextSize(), 0.5f);
        View first = null;
        for (int i = 0; i < dialog.content.getChildCount(); i++) {
            View child = dialog.content.getChildAt(i);
            if (child instanceof OptionChip) {
                // Each option chip is 420 by 52 dp rounded to whole pixels: at density 2.0 that is
                // 840 by 104.
                assertEquals(Math.round(420 * metrics.density), child.getWidth());
                assertEquals(Math.round(52 * metrics.density), child.getHeight());
                first = first == null ? child : first;
            }
        }
        // Focus starts on the first chip in child order.
        assertSame(first, tv.focused());
        tv.press("BACK");
        // BACK removes the backdrop from the view tree, empties panels and returns focus to the
        // tile that had it before.
        assertNull(dialog.backdrop.getParent());
        assertTrue(home.panels.isEmpty());
        assertEquals(tile, Tv.describe(tv.focused()));
    }

    @Test
    public void foldersComeFromTheirStoreAndABrokenStoreHidesNothing() throws Exception {
        TileGridTest.install("com.example.apple", "Apple", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        TileGridTest.install("com.example.zebra", "Zebra", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        SharedPreferences folders = tv.app.getSharedPreferences("desktop_folders", 0);
        // Folder f1 holds apple, so the grid shows the folder and Zebra but not Apple on its own.
        folders.edit().putString("folders", "[{\"id\":\"f1\",\"name\":\"Fun\",\"members\":[\"com.example.apple\"]}]").commit();
        tv.home();
        assertTrue(TileGridTest.tiles(tv).containsAll(Arrays.asList("Fun", "Zebra")));
        assertFalse(TileGridTest.tiles(tv).contains("Apple"));
        // The same folder without a members array; after the package broadcast the grid must show
        // Apple again and drop the folder.
        folders.edit().putString("folders", "[{\"id\":\"f1\",\"name\":\"Fun\"}]").commit();
        tv.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.zebra", null)));
        tv.settle(1500);
        assertTrue(TileGridTest.tiles(tv).contains("Apple"));
        assertFalse(TileGridTest.tiles(tv).contains("Fun"));
    }

    private static WallpaperTab tab(WallpaperActivity picker, String id) {
        return (WallpaperTab) picker.tabs.get(id);
    }

    private static List<String> marked(WallpaperActivity picker) {
        List<String> ids = new ArrayList<>();
        for (Object id : picker.tabs.keySet()) {
            // Ids follow picker.tabs key order and are kept only where the check mark is VISIBLE.
            if (tab(picker, (String) id).selectedMark.getVisibility() == View.VISIBLE) {
                ids.add((String) id);
            }
        }
        return ids;
    }

    private void click(View view) throws Exception {
        // Focus first, then DPAD_CENTER, so the press goes through key handling as it would on a
        // remote.
        view.requestFocus();
        tv.press("DPAD_CENTER");
    }

    private static void upload(String url, File image) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A multipart body with boundary XyZ and a single "files" part named mine.jpg; the closing
        // line adds "--" after the boundary.
        body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"files\"; filename=\"mine.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(Files.readAllBytes(image.toPath()));
        body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        post(url, "multipart/form-data; boundary=XyZ", body.toByteArray());
    }

    private static void post(String url, String type, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // Any status other than 200 fails the test; the connection is closed only after that
        // check.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
