/*
 * Drives the TV launcher under Robolectric on a 960x540 television configuration and checks the
 * shelf, the home clocks, the weather card, the Settings city search and the screensaver clock
 * face. WebHosts serves canned Bilibili, Douyu, custom-feed, forecast and geocoding answers and
 * records each requested URL, which the tests count by substring. setUp writes the shared "tvhome"
 * preferences before every test, and each test then edits more prefs before or while the activity
 * runs. Static helpers build one-colour JPEG covers, install apps that own https links of a host,
 * cross a minute boundary, and find and press views by their text.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WebHosts;
import unnamed.ClockColorPalettes;
import unnamed.ClockFaceView;

/**
 * The shelf above the dock (Bilibili, Douyu and custom feeds), the home clocks, the weather card and
 * its city search in Settings, and the screensaver clock face.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ShelfClockTest {

    /**
     * Every test and helper reads and writes this one preferences file; mode 0 is MODE_PRIVATE.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tvhome", 0);
    }

    @Before
    public void setUp() {
        // commit, not apply, so the flags are written before the first activity reads them, and
        // every test starts past the first-run steps.
        prefs().edit().putBoolean("welcome_completed", true).putString("intro", "off").putBoolean("frame_offered", true).commit();
    }

    /** A small JPEG of one colour. */
    static File image(File file, int rgb) throws Exception {
        // JPEG has no alpha channel, so an RGB image is drawn; 64x36 keeps a 16:9 shape at a tiny
        // size.
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 36);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static File cover(int rgb) throws Exception {
        // A new temp file per call, so two covers in one test never share a path.
        return image(Files.createTempFile("cover", ".jpg").toFile(), rgb);
    }

    /** An app with a TV launcher entry that also opens https links of host. */
    static void installApp(String pkg, String label, String host) {
        // The leanback launcher entry is what makes the package appear as a home tile such as
        // AppTileView "Bili".
        TileGridTest.install(pkg, label, false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        // DEFAULT plus BROWSABLE on an https filter for the host lets a VIEW intent for an https
        // URL of that host resolve to pkg.Main; the null port matches any port.
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("https");
        view.addDataAuthority(host, null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), view);
    }

    /**
     * Counts requests containing part anywhere, so a longer URL with extra query text still
     * counts.
     */
    static long count(List<String> requests, String part) {
        return requests.stream().filter(r -> r.contains(part)).count();
    }

    @Test
    public void bilibiliShelfRotatesBrowsesAndOpensItemInItsApp() throws Exception {
        // Putting only the Bili package in "order" makes its tile the first one and the one
        // focused at start.
        prefs().edit().putString("order", "com.xiaodianshi.tv.yst").commit();
        installApp("com.xiaodianshi.tv.yst", "Bili", "www.bilibili.com");
        try (WebHosts web = WebHosts.start()) {
            // The two view counts check number formatting: 25000 must read "25.0K views" and 900
            // must stay "900 views".
            web.bilibili("BV1xx411c7mD", "First video", "Alice", 25000, cover(0x3366cc))
                    .bilibili("BV1yy411c7mE", "Second video", "Bob", 900, cover(0xcc6633));
            Tv tv = new Tv().home();
            HomeActivity home = (HomeActivity) tv.front();
            assertEquals("AppTileView \"Bili\"", Tv.describe(tv.focused()));
            // The list and the cover arrive asynchronously, so the test polls until the texts and
            // the decoded drawable are both there.
            assertTrue(tv.until(() -> tv.texts().containsAll(Arrays.asList("Popular on Bilibili", "First video", "Alice · 25.0K views", "Press ▲ to browse"))
                    && ((ImageView) home.shelfImage).getDrawable() != null));
            // Exactly one request for page 1 with 12 items; a second would mean the list was
            // fetched again.
            assertEquals(1, count(web.requests, "api.bilibili.com/x/web-interface/popular?ps=12&pn=1"));
            assertTrue(count(web.requests, ".jpg@1280w_720h_1c.jpg") >= 1);
            assertNotNull(((ImageView) home.shelfImage).getDrawable());
            // One dot per item; the current item's dot has alpha 1.
            assertEquals(2, home.shelfDots.getChildCount());
            assertEquals(1f, home.shelfDots.getChildAt(0).getAlpha(), 0f);

            // Within 9 s the shelf rotates on its own to the second item, and the second dot
            // becomes the opaque one.
            tv.settle(9000);
            assertTrue(tv.texts().containsAll(Arrays.asList("Second video", "Bob · 900 views")));
            assertEquals(1f, home.shelfDots.getChildAt(1).getAlpha(), 0f);

            // UP moves focus into the shelf, which swaps the hint line for the browse controls.
            tv.press("DPAD_UP");
            assertTrue(tv.texts().contains("◀ ▶ Browse · OK Open · ▼ Back"));
            // From the second item RIGHT wraps round to the first.
            tv.press("DPAD_RIGHT");
            assertTrue(tv.texts().contains("First video"));
            // While the shelf has focus, 12 s pass without rotation moving off "First video".
            tv.settle(12000);
            assertTrue(tv.texts().contains("First video"));
            // LEFT returns to the second item and OK opens it; the last recorded foreign intent is
            // that launch, pinned to the app's package.
            tv.press("DPAD_LEFT", "DPAD_CENTER");
            Intent open = tv.foreign.get(tv.foreign.size() - 1);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://www.bilibili.com/video/BV1yy411c7mE", open.getDataString());
            assertEquals("com.xiaodianshi.tv.yst", open.getPackage());
            // BACK leaves the shelf: the hint returns and focus goes back to the Bili tile.
            tv.press("BACK");
            assertTrue(tv.texts().contains("Press ▲ to browse"));
            assertEquals("AppTileView \"Bili\"", Tv.describe(tv.focused()));
        }
    }

    @Test
    public void douyuAndCustomShelvesCacheListsAndPruneCovers() throws Exception {
        File site = Files.createTempDirectory("site").toFile();
        image(new File(site, "a.jpg"), 0x44aa44);
        image(new File(site, "b.jpg"), 0xaa44aa);
        // The feed starts with a byte-order mark and a space, which must be tolerated; of its four
        // entries only "Custom one" and "Custom two" may survive, because one has an empty title
        // and one has an ftp image, and the later check expects exactly two dots.
        Files.write(new File(site, "shelf.json").toPath(), ("\ufeff [{\"title\":\"Custom one\",\"image\":\"https://clips.tvhome.example/a.jpg\","
                + "\"url\":\"https://clips.tvhome.example/one\",\"meta\":\"First meta\"},{\"title\":\"\",\"image\":\"https://clips.tvhome.example/a.jpg\"},"
                + "{\"title\":\"No image\",\"image\":\"ftp://x/y.jpg\"},{\"title\":\"Custom two\",\"image\":\"https://clips.tvhome.example/b.jpg\"}]")
                .getBytes(StandardCharsets.UTF_8));
        // shelf_custom_pkg ties the custom feed URL to the Feed tile; Plain gets no shelf.
        prefs().edit().putString("order", "com.douyu.xl.douyutv,com.example.feed,com.example.plain")
                .putString("shelf_custom_pkg", "com.example.feed").putString("shelf_custom_url", "https://clips.tvhome.example/shelf.json").commit();
        installApp("com.douyu.xl.douyutv", "Douyu", "www.douyu.com");
        installApp("com.example.feed", "Feed", "clips.tvhome.example");
        installApp("com.example.plain", "Plain", "example.com");
        File covers = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf");
        covers.mkdirs();
        // 45 stale covers with mtimes one second apart, old0 the oldest. With n new covers
        // downloaded, the 45+n files must drop to 40 by deleting the n+5 oldest, so old4 always
        // goes and old44 stays.
        for (int i = 0; i < 45; i++) {
            File old = new File(covers, "old" + i + ".jpg");
            Files.write(old.toPath(), new byte[]{1});
            old.setLastModified(1_600_000_000_000L + i * 1000L);
        }
        try (WebHosts web = WebHosts.start()) {
            // The room with 1,250,000 viewers must be shown first and read "1.3M watching", even
            // though it is added second.
            web.douyu(7001, "Quiet room", "Carol", "Chess", 800, cover(0x222288))
                    .douyu(7002, "Busy room", "Dave", "Games", 1_250_000, cover(0x882222)).files("clips.tvhome.example", site);
            Tv tv = new Tv().home();
            assertTrue(tv.until(() -> tv.texts().containsAll(Arrays.asList("Live on Douyu", "Busy room", "Dave · Games · 1.3M watching"))
                    && covers.list((dir, name) -> name.endsWith(".jpg")).length == 40));
            assertTrue(count(web.requests, "rpic.douyucdn.cn/asrpic/") >= 1);
            // Every cover request to the Douyu image host must end in "/dy4".
            assertTrue(web.requests.stream().filter(r -> r.contains("rpic.douyucdn.cn")).allMatch(r -> r.endsWith("/dy4")));
            String[] left = covers.list((dir, name) -> name.endsWith(".jpg"));
            assertEquals(40, left.length);
            assertFalse(new File(covers, "old4.jpg").exists());
            assertTrue(new File(covers, "old44.jpg").exists());

            // UP then OK on the first shelf item opens room 7002 by its web URL.
            tv.press("DPAD_UP", "DPAD_CENTER");
            assertEquals("https://www.douyu.com/7002", tv.foreign.get(tv.foreign.size() - 1).getDataString());
            // BACK leaves the shelf and RIGHT moves focus to the Feed tile, whose custom shelf
            // then loads.
            tv.press("BACK", "DPAD_RIGHT");
            assertTrue(tv.until(() -> tv.texts().containsAll(Arrays.asList("Custom", "Custom one", "First meta"))));
            assertEquals(2, ((HomeActivity) tv.front()).shelfDots.getChildCount());
            // Moving on to Plain removes the custom items from view.
            tv.press("DPAD_RIGHT");
            assertFalse(tv.texts().contains("Custom one"));
            // Back on Douyu, its list shows again, and each source has been fetched only once in
            // all, so revisits use the cached lists.
            tv.press("DPAD_LEFT", "DPAD_LEFT");
            assertTrue(tv.until(() -> tv.texts().contains("Busy room")));
            assertEquals(1, count(web.requests, "www.douyu.com/japi/weblist/apinc/allpage/6/1"));
            assertEquals(1, count(web.requests, "clips.tvhome.example/shelf.json"));
        }
    }

    /** Lets the home clock's minute tick come round. */
    static void nextMinute(Tv tv) throws Exception {
        // Idling the main looper for 61 s always crosses a minute boundary; the settle lets the
        // work queued by the tick run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tv.settle(1000);
    }

    @Test
    public void cornerAndLargeClocksFollowTheirPrefsOnTheMinuteTick() throws Exception {
        // 24-hour mode is set first, so the corner clock must show two-digit hours.
        prefs().edit().putBoolean("clock_24", true).commit();
        Tv tv = new Tv().home();
        HomeActivity home = (HomeActivity) tv.front();
        assertTrue(home.clockText.isShown());
        assertFalse(home.bigClock.isShown());
        assertTrue(home.clockText.getText().toString().matches("\\d\\d:\\d\\d"));
        prefs().edit().putBoolean("clock_24", false).commit();
        nextMinute(tv);
        // After the tick, 12-hour text must appear; either a space or U+202F may stand before
        // AM/PM, since date formatters differ in which one they use.
        assertTrue(home.clockText.getText().toString().matches("\\d{1,2}:\\d\\d[ \\u202f][AP]M"));

        prefs().edit().putString("clock_style", "large").commit();
        // The large style is applied when home comes back from Settings, and BACK must return to
        // the same home instance.
        tv.start(tv.component("SettingsActivity")).press("BACK");
        assertTrue(tv.front() == home && home.bigClock.isShown());
        assertFalse(home.clockText.isShown());
        assertTrue(home.bigTime.getText().toString().matches("\\d{1,2}:\\d\\d"));
        // bigDate must match "EEEE, MMMM d" in the default locale, the full weekday and month
        // name.
        assertEquals(new java.text.SimpleDateFormat("EEEE, MMMM d").format(new java.util.Date()), home.bigDate.getText().toString());
    }

    @Test
    public void weatherCardFetchesForecastThrottledToTwoMinutes() throws Exception {
        prefs().edit().putBoolean("weather_enabled", true).commit();
        try (WebHosts web = WebHosts.start()) {
            Tv tv = new Tv().home();
            // With weather on but no city set, the card shows a loading text.
            assertTrue(tv.texts().contains("Loading weather…"));
            prefs().edit().putString("weather_city", "Oslo").putString("weather_latitude", "59.91").putString("weather_longitude", "10.75").commit();
            // Once a city is set, the next tick fetches; no forecast is served yet, so the card
            // shows "Weather unavailable" after exactly one request.
            nextMinute(tv);
            assertTrue(tv.until(() -> tv.texts().contains("Weather unavailable")));
            assertEquals(1, count(web.requests, "https://api.open-meteo.com/v1/forecast?latitude=59.91&longitude=10.75"
                    + "&current=temperature_2m,weather_code&daily=temperature_2m_max,temperature_2m_min&forecast_days=1&timezone=auto"));

            web.forecast(59.9, 10.75, "Europe/Oslo", Map.of("temperature_2m", 3.4, "weather_code", 61),
                    Map.of("temperature_2m_max", new double[]{5.2}, "temperature_2m_min", new double[]{-1.6}));
            // Only 61 s after the first fetch, so the two-minute throttle allows no second
            // request.
            nextMinute(tv);
            assertEquals(1, count(web.requests, "api.open-meteo.com"));
            // Turning weather off hides the card entirely.
            prefs().edit().putBoolean("weather_enabled", false).commit();
            nextMinute(tv);
            assertFalse(tv.texts().contains("Weather unavailable"));
            prefs().edit().putBoolean("weather_enabled", true).commit();
            // The fourth tick is about 183 s after the first fetch, so a second request goes out.
            // The temperatures are rounded to whole degrees: 3.4 shows 3, 5.2 shows 5 and -1.6
            // shows -2.
            nextMinute(tv);
            assertTrue(tv.until(() -> tv.texts().contains("☂ Oslo 3°C\nRain · H 5° L -2°")));
            assertEquals(2, count(web.requests, "api.open-meteo.com"));
        }
    }

    /** Focuses the row or button showing text in window and presses OK on it. */
    static void ok(Window window, String text) {
        // Takes the first focusable, clickable view in depth-first order with a TextView of
        // exactly this text below it; if none matches, view is null and the next line throws.
        View view = find(window.getDecorView(), v -> v.isFocusable() && v.isClickable()
                && find(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString())) != null);
        view.requestFocus();
        // Down then up go through the view tree, bypassing the activity's key handling; the click
        // fires on the DPAD_CENTER release.
        window.superDispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        window.superDispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /**
     * Preorder depth-first search that returns the view itself if it matches, else the first match
     * among its children in index order, else null; a view that is not a ViewGroup never enters
     * the loop.
     */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens Settings > Widgets > City, types the query's letters with the remote and presses Search. */
    static void searchCity(Tv tv, String... letters) throws Exception {
        ok(tv.front().getWindow(), "City");
        tv.settle(500);
        // DOWN into the letter keys, the letters, then DOWN and RIGHT to reach Search; the assert
        // checks that this key path still lands there.
        tv.press("DPAD_DOWN").press(letters).press("DPAD_DOWN", "DPAD_RIGHT");
        assertEquals("GlassInkTextView \"Search\"", Tv.describe(tv.focused()));
        tv.press("DPAD_CENTER");
    }

    @Test
    public void settingsCitySearchStoresTheChosenCity() throws Exception {
        try (WebHosts web = WebHosts.start()) {
            web.city("en", "Oslo", "Oslo County", "Norway", 59.91273, 10.74609, 700000, "Europe/Oslo")
                    .city("en", "Osaka", "Osaka", "Japan", 34.69374, 135.50218, 2700000, "Asia/Tokyo");
            Tv tv = new Tv().home();
            tv.start(tv.component("SettingsActivity")).settle(500);
            ok(tv.front().getWindow(), "Widgets");
            tv.settle(500);
            // "ZZ" matches no served city, so only a toast appears.
            searchCity(tv, "Z", "Z");
            assertTrue(tv.until(() -> "No matching city found.".equals(ShadowToast.getTextOfLatestToast())));
            searchCity(tv, "O", "S");
            assertTrue(tv.until(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    v -> v instanceof TextView && "Osaka, Japan".equals(((TextView) v).getText().toString())) != null));
            // The letters O and S must arrive as name=os; the "ZZ" search does not match this
            // substring, so exactly one request counts.
            assertEquals(1, count(web.requests, "https://geocoding-api.open-meteo.com/v1/search?name=os&count=8&language=en&format=json"));
            Window list = ShadowDialog.getLatestDialog().getWindow();
            // Choosing a row stores its full label and the coordinates as strings, which are
            // parsed back and compared within 1e-6.
            ok(list, "Oslo, Oslo County, Norway");
            tv.settle(500);
            assertEquals("Oslo, Oslo County, Norway", prefs().getString("weather_city", ""));
            assertEquals(59.91273, Double.parseDouble(prefs().getString("weather_latitude", "")), 1e-6);
            assertEquals(10.74609, Double.parseDouble(prefs().getString("weather_longitude", "")), 1e-6);
            assertTrue(tv.texts().contains("Oslo, Oslo County, Norway"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockFaceDrawsEachStyleInItsPaletteAndTicks() throws Exception {
        // Each row: style name, expected corner colour for palette index 1, and tick sound base
        // name; neon expects a black background.
        Object[][] styles = {{"flip", ClockColorPalettes.flipPalettes.get(1).backgroundColor, "flap"},
                {"lcd", ClockColorPalettes.lcdPalettes.get(1).backgroundColor, "tick_digital"},
                {"minimal", ClockColorPalettes.minimalPalettes.get(1).backgroundColor, "tick_soft"},
                {"neon", 0xff000000, "tick_neon"}};
        Tv tv = new Tv().home();
        File sounds = new File(tv.app.getCacheDir(), "clock-sounds");
        for (Object[] style : styles) {
            // Minimal runs with ticking off, so its sound must not be played.
            boolean tick = !style[0].equals("minimal");
            prefs().edit().putString("saver_mode", "clock").putString("clock_saver_style", (String) style[0])
                    .putInt("clock_color_" + style[0], 1).putBoolean("clock_seconds", true).putBoolean("clock_tick", tick)
                    .putString("clock_effect", style[0].equals("neon") ? "stars" : "none").commit();
            tv.start(tv.component("FrameActivity")).settle(12000);
            ClockFaceView face = ((FrameActivity) tv.front()).artwork.clockFace;
            // The digits fade in for 700 ms after the wall clock's minute changes.
            assertTrue(tv.until(() -> SystemClock.uptimeMillis() - face.lastDigitChange >= 700));
            android.graphics.Bitmap screen = tv.screenshot(null);
            // Samples every fourth pixel on both axes, one pixel in sixteen, counting those that
            // differ from the corner.
            int lit = 0;
            for (int x = 0; x < screen.getWidth(); x += 4) {
                for (int y = 0; y < screen.getHeight(); y += 4) {
                    lit += screen.getPixel(x, y) != screen.getPixel(0, 0) ? 1 : 0;
                }
            }
            // The palette colour may lack alpha, so 0xff000000 is ORed in to match the opaque ARGB
            // that getPixel returns.
            assertEquals(style[0] + " background", (int) style[1] | 0xff000000, screen.getPixel(0, 0));
            // More than 1% of the samples must differ; for a 960x540 bitmap that is 32400 samples,
            // so over 324.
            assertTrue(style[0] + " digits", lit > screen.getWidth() * screen.getHeight() / 16 / 100);
            // The tick sound must be "<base>_v1.wav" in cache/clock-sounds.
            assertEquals(style[0] + " tick", tick, shadowOf(face.effectPlayer.soundPool).wasPathPlayed(new File(sounds, style[2] + "_v1.wav").getPath()));
            // BACK must return home each round, so each style starts FrameActivity afresh.
            tv.press("BACK");
            assertTrue(tv.front() instanceof HomeActivity);
        }
    }
}
