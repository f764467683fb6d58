package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IRemoteCallback;
import android.os.SystemClock;
import android.service.dreams.DreamActivity;
import android.service.dreams.IDreamManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.Adbd;
import unnamed.AerialView;
import unnamed.ArtworkLoader;

/**
 * The app switcher (recent apps from usage stats or from adbd's recent tasks, open and close), the
 * photo frame's content (category slideshow with caption and clock, aerial clips) and the photo
 * dream showing the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SwitcherFrameTest {
    private final Tv tv = new Tv();
    private final SharedPreferences prefs = tv.app.getSharedPreferences("tvhome", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        prefs.edit().putBoolean("welcome_completed", true).putString("intro", "off").commit();
        // Lowercasing gives com.example.apple, com.example.mango and com.example.zebra, the
        // packages named by the usage events and recent tasks below.
        for (String name : new String[] {"Apple", "Mango", "Zebra"}) {
            TileGridTest.install("com.example." + name.toLowerCase(), name, false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        }
    }

    /** Presses the Recents key on home and waits for the loader's cards. */
    private void openSwitcher() throws Exception {
        // The cast fails if the Recents key does not bring AppSwitcherActivity to the front.
        tv.home().press("APP_SWITCH");
        tv.until(() -> ((AppSwitcherActivity) tv.front()).row.getChildCount() > 0);
    }

    /** The labels of the switcher's cards, in order. */
    private List<String> cards() {
        // The first text is skipped, so only the card labels remain, in screen order.
        List<String> texts = tv.texts();
        return texts.subList(1, texts.size());
    }

    @Test
    public void recentsKeyListsAppsUsedInTwoDaysNewestFirstAndACardOpensItsApp() throws Exception {
        // Apple resumed 1 h ago and Zebra 10 min ago; Mango's only resume is 60 h old and its
        // recent event is a pause. So the expected cards are Zebra then Apple: Mango falls outside
        // 48 h, and newest comes first.
        long now = System.currentTimeMillis();
        UsageStatsManager usage = tv.app.getSystemService(UsageStatsManager.class);
        shadowOf(usage).addEvent("com.example.apple", now - 3_600_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent("com.example.zebra", now - 600_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent("com.example.mango", now - 60 * 3_600_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent("com.example.mango", now - 300_000L, UsageEvents.Event.ACTIVITY_PAUSED);
        openSwitcher();
        assertEquals(List.of("Zebra", "Apple"), cards());

        // OK on the first card launches Zebra through an intent to another app, while home stays
        // the front activity.
        tv.press("DPAD_CENTER");
        assertEquals("com.example.zebra", tv.foreign.get(tv.foreign.size() - 1).getComponent().getPackageName());
        assertTrue(tv.front() instanceof HomeActivity);
    }

    @Test
    public void withAdbTheRecentTasksFillTheCardsAndClosingThemStopsTheAppsThenTheScreen() throws Exception {
        // adb_ok makes the switcher read recents through adbd, as the recorded "dumpsys activity
        // recents" shows.
        prefs.edit().putBoolean("adb_ok", true).commit();
        List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>();
        for (String pkg : new String[] {"com.example.mango", "com.example.apple"}) {
            ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
            // Task ids 2 and 3 are taken from the list size as it grows.
            task.taskId = tasks.size() + 2;
            task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, pkg + ".Main"));
            tasks.add(task);
        }
        ActivityManager activities = tv.app.getSystemService(ActivityManager.class);
        shadowOf(activities).setRecentTasks(tasks);
        try (Adbd adbd = Adbd.start()) {
            openSwitcher();
            assertEquals(List.of("Mango", "Apple"), cards());

            // UP closes the focused card: Mango is sent to the background and its package is
            // recorded in dismissed_cards so it stays hidden.
            tv.press("DPAD_UP");
            assertEquals(List.of("Apple"), cards());
            assertEquals("com.example.mango", shadowOf(activities).getBackgroundPackage());
            assertTrue(tv.app.getSharedPreferences("tigris_recent_apps", 0).getStringSet("dismissed_cards", null).contains("com.example.mango"));

            // Closing the last card returns to home, and the force-stops must follow the recents
            // dump in close order.
            tv.press("DPAD_UP");
            assertTrue(tv.front() instanceof HomeActivity);
            tv.until(() -> adbd.commands.contains("am force-stop com.example.apple"));
            assertEquals(List.of("dumpsys activity recents", "am force-stop com.example.mango", "am force-stop com.example.apple"),
                    adbd.commands.subList(adbd.commands.size() - 3, adbd.commands.size()));
        }
    }

    @Test
    public void frameAndDreamShowTheCategoryPhotosWithCaptionAndClock() throws Exception {
        // The category folder holds two photos and a meta.json mapping each file name to its
        // caption.
        File dir = new File(tv.app.getFilesDir(), "wall-mine");
        dir.mkdirs();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, name));
        }
        Files.write(new File(dir, "meta.json").toPath(),
                new JSONObject().put("a.jpg", "Alpha at dawn").put("b.jpg", "Beta at dusk").toString().getBytes(StandardCharsets.UTF_8));
        prefs.edit().putString("background", "mine").putInt("frame_seconds", 15).commit();
        tv.home();
        // Taken before the frame opens, to prove the second photo came no sooner than 15 s later.
        long opened = SystemClock.uptimeMillis();
        tv.start(tv.component("FrameActivity"));
        ArtworkLoader artwork = ((FrameActivity) tv.front()).artwork;
        // The first photo is not fixed, so the expected caption is chosen from whichever file is
        // shown.
        waitForCaption(artwork, "");
        String first = artwork.currentFile.getName();
        String caption = first.equals("a.jpg") ? "Alpha at dawn" : "Beta at dusk";
        assertEquals(caption, artwork.captionView.getText().toString());
        assertTrue(artwork.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
        assertNotEquals("", artwork.dateView.getText().toString());
        // Waiting for the caption to change also waits for the slide change, which must show the
        // other file.
        waitForCaption(artwork, caption);
        assertNotEquals(first, artwork.currentFile.getName());
        assertTrue(SystemClock.uptimeMillis() - opened >= 15000);

        PhotoDream dream = dream();
        waitForCaption(dream.artwork, "");
        String shown = dream.artwork.currentFile.getName();
        assertEquals(shown.equals("a.jpg") ? "Alpha at dawn" : "Beta at dusk", dream.artwork.captionView.getText().toString());
    }

    @Test
    public void aerialFrameAndDreamPlayTheClipCatalogSkippingFailedClips() throws Exception {
        prefs.edit().putString("saver_mode", "aerial").commit();
        tv.home().start(tv.component("FrameActivity")).settle(1000);
        // The same checks run on the frame's aerial view and on the dream's.
        for (AerialView aerial : new AerialView[] {((FrameActivity) tv.front()).aerial, dream().aerial}) {
            ShadowVideoView video = shadowOf(aerial);
            String first = video.getVideoURIString();
            assertTrue(first, first.startsWith("https://clips.tvhome.example/aerial/"));
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            // Both a completion and an error must move on to a different clip URI.
            video.getOnCompletionListener().onCompletion(null);
            String second = video.getVideoURIString();
            assertNotEquals(first, second);
            video.getOnErrorListener().onError(null, 1, -1004);
            assertNotEquals(second, video.getVideoURIString());
        }
    }

    /** Waits for the shown caption to differ from the given one. */
    private void waitForCaption(ArtworkLoader artwork, String caption) throws Exception {
        // Polls until the caption text no longer equals caption; an empty caption means waiting
        // for any caption at all.
        tv.until(() -> !artwork.captionView.getText().toString().equals(caption));
    }

    /**
     * Starts PhotoDream as the system does: the dream manager binds it and attaches it, which
     * starts DreamActivity; the window the activity hands over is the dream's, and once it is on
     * screen the dream starts.
     */
    private PhotoDream dream() throws Exception {
        // The dream manager is replaced by a proxy that returns null for every call and records
        // only the intents passed to startDreamActivity.
        PhotoDream dream = Robolectric.buildService(PhotoDream.class).create().get();
        List<Intent> started = new ArrayList<>();
        ReflectionHelpers.setField(dream, "mDreamManager", Proxy.newProxyInstance(IDreamManager.class.getClassLoader(),
                new Class<?>[] {IDreamManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startDreamActivity")) {
                        started.add((Intent) args[0]);
                    }
                    return null;
                }));
        // attach is called by reflection with a fresh token, both flags false and a callback that
        // ignores its result; this is what makes the dream request DreamActivity.
        ReflectionHelpers.callInstanceMethod(dream, "attach", ClassParameter.from(IBinder.class, new Binder()),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(IRemoteCallback.class, new IRemoteCallback.Stub() {
                    @Override
                    public void sendResult(Bundle data) {
                    }
                }));
        // started.get(0) needs attach to have called startDreamActivity; setup runs the activity
        // to resumed, which hands its window to the dream.
        Robolectric.buildActivity(DreamActivity.class, started.get(0)).setup();
        return dream;
    }
}
