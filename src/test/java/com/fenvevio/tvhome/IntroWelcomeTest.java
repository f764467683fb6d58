/*
 * Drives the home activity on a simulated TV under Robolectric to check the boot intro, the wake
 * cover and the first-start welcome. Each test writes preferences into the "tvhome" store, then
 * starts or restarts HomeActivity through the Tv helper. It then presses keys or sends screen
 * broadcasts and checks the cover, the welcome view, focus and the stored values. setUp must run
 * first: it sets the device boot count to 7 and writes an intro.mp4 that the shadow media player
 * knows about. surfaceReady stands in for the compositor, and restartHome rebuilds home so its
 * start-up decisions run again.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.BootIntroController;

/** The boot intro and wake cover (intro.mp4 through MediaPlayer), and the first-start welcome. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class IntroWelcomeTest {
    /**
     * The intro file in the app's files directory, created in setUp; surfaceReady checks the
     * player's data source against its path.
     */
    File video;

    /**
     * The same preference store the app reads; mode 0 is the private mode.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tvhome", 0);
    }

    @Before
    public void setUp() throws Exception {
        // The tests expect this count, 7, to be stored under intro_boot once the intro plays, so a
        // restart under the same count must show no cover.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "boot_count", 7);
        prefs().edit().putBoolean("frame_offered", true).commit();
        video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "intro.mp4");
        // The file only has to exist on disk; what the player reports about it comes from the
        // media info registered next.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Gives the shadow player a 4000 ms duration and a 100 ms preparation delay for this path;
        // both settle times in the tests are measured against these.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 100));
    }

    /** The display hands the cover's video view its surface, as the TV's compositor does once it is drawn. */
    void surfaceReady(Tv tv, BootIntroController cover) throws Exception {
        // Calls the listener directly with a fresh SurfaceTexture at 960x540, the screen size set
        // by the qualifiers.
        cover.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 960, 540);
        // 500 ms is longer than the 100 ms preparation delay, so the player can reach STARTED
        // before the checks.
        tv.settle(500);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(cover.mediaPlayer).getState());
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(cover.mediaPlayer).getDataSource());
    }

    /**
     * Takes the front activity through pause, stop and destroy before a new home intent, so the
     * new HomeActivity decides again from the stored preferences.
     */
    static HomeActivity restartHome(Tv tv) throws Exception {
        tv.activities.pop().pause().stop().destroy();
        tv.start(Tv.homeIntent()).settle(1000);
        return (HomeActivity) tv.front();
    }

    @Test
    public void bootIntroPlaysOncePerBootUnlessOffAndKeysSkipIt() throws Exception {
        // With the welcome done and the intro "off", home must open with no boot cover at all.
        prefs().edit().putBoolean("welcome_completed", true).putString("intro", "off").commit();
        Tv tv = new Tv().home();
        assertNull(((HomeActivity) tv.front()).bootCover);

        prefs().edit().putString("intro", "boot").commit();
        HomeActivity home = restartHome(tv);
        BootIntroController cover = home.bootCover;
        assertNotNull(cover);
        assertTrue(cover.overlay.isShown());
        surfaceReady(tv, cover);
        // Playing stored the current boot count; this is what makes the last restart in this test
        // come up without a cover.
        assertEquals(7L, prefs().getLong("intro_boot", 0));
        // Any key skips the intro: the cover is dropped, its overlay leaves the window and focus
        // lands on the first tile.
        tv.press("DPAD_CENTER");
        assertNull(home.bootCover);
        assertFalse(cover.overlay.isAttachedToWindow());
        assertEquals("AppTileView \"TV Home Settings\"", Tv.describe(tv.focused()));

        assertNull(restartHome(tv).bootCover);
    }

    @Test
    public void wakeModeCoversTheScreenWhenOffAndPlaysTheIntroWhenOn() throws Exception {
        // Wake mode with a 2000 ms wake delay: the intro plays at this start and again each time
        // the screen comes back on.
        prefs().edit().putBoolean("welcome_completed", true).putString("intro", "wake").putInt("wake_delay", 2000).commit();
        Tv tv = new Tv().home();
        HomeActivity home = (HomeActivity) tv.front();
        surfaceReady(tv, home.bootCover);
        // 4500 ms is past the 4000 ms video length, so the cover has finished and been removed.
        tv.settle(4500);
        assertNull(home.bootCover);

        // Screen off raises a plain wake cover in place of the intro.
        tv.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        tv.settle(500);
        assertTrue(home.wakeCover.isShown());
        tv.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        tv.settle(500);
        assertNull(home.wakeCover);
        BootIntroController cover = home.bootCover;
        assertTrue(cover.overlay.isShown());
        // Right after screen on the overlay shows but has no video view yet; it appears only once
        // the 2000 ms wake delay has passed, which the next settle covers.
        assertNull(cover.textureView);
        tv.settle(2000);
        surfaceReady(tv, cover);
        tv.settle(4500);
        assertNull(home.bootCover);
    }

    @Test
    public void welcomeCoversFirstStartUntilContinued() throws Exception {
        // The choreographer is paused before the first start, so the welcome's timing below
        // follows only the clock that settle advances: Continue is absent after 1500 ms and
        // focused after 6000 ms.
        ShadowChoreographer.setPaused(true);
        Tv tv = new Tv().start(Tv.homeIntent()).settle(1500);
        HomeActivity home = (HomeActivity) tv.front();
        assertTrue(home.welcome.isShown());
        assertFalse(tv.texts().contains("Continue"));
        // An early press does not dismiss the welcome; it brings up Continue and focuses it.
        tv.press("DPAD_CENTER");
        assertTrue(home.welcome.isShown());
        assertEquals("GlassInkTextView \"Continue\"", Tv.describe(tv.focused()));
        // Back closes the welcome without storing completion, so the next restart shows it again.
        tv.press("BACK");
        assertNull(home.welcome);
        assertFalse(prefs().getBoolean("welcome_completed", false));

        home = restartHome(tv);
        assertTrue(home.welcome.isShown());
        tv.settle(6000);
        assertEquals("GlassInkTextView \"Continue\"", Tv.describe(tv.focused()));
        tv.press("DPAD_CENTER");
        assertNull(home.welcome);
        assertTrue(prefs().getBoolean("welcome_completed", false));
        // Continuing stores completion and also records boot 7 as played, so the restart that
        // follows has no boot cover.
        assertEquals(7L, prefs().getLong("intro_boot", 0));
        assertEquals("AppTileView \"TV Home Settings\"", Tv.describe(tv.focused()));
        assertNull(restartHome(tv).bootCover);
    }
}
