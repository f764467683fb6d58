/*
 * Each test writes a 1920x1080 JPEG with a red half and a blue half into the app's files directory
 * and points the "background" preference at it. It then starts the home screen through the Tv
 * helper and waits until the wallpaper key names that file and the dock bitmap exists. From there
 * it reads bitmaps from the activity's fields, or renders views into fresh bitmaps, and samples
 * pixels at fixed fractions of their width. A red left and a blue right show that each glass
 * surface is cut from the wallpaper at its own place on screen. Native graphics mode gives these
 * bitmaps real pixels.
 */
package com.fenvevio.tvhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ControlCenter;
import unnamed.GlassDrawable2;
import unnamed.OptionChip;
import unnamed.OverlayDialog;

/**
 * The glass the app draws from the wallpaper behind it: the dock cut and its frost, the scroll
 * glass, the settings rows, the control-center backdrop and the overlay dialog's backdrop, each
 * checked in pixels against a wallpaper of a red left half and a blue right half.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class GlassTest {
    /**
     * Both are 24-bit RGB values for a TYPE_INT_RGB image, which has no alpha. Their red and blue
     * channels differ by 144 (0xC0 against 0x30), far past the margin of 30 that reddish and
     * bluish use, so JPEG noise and blur can't flip a sample.
     */
    private static final int RED = 0xC03030;
    private static final int BLUE = 0x3050C0;
    private final Tv tv = new Tv();
    /**
     * The file name "tvhome" is the one the tests treat as the app's own preferences. Everything
     * written here in setUp is committed before home() starts the activity.
     */
    private final SharedPreferences prefs = tv.app.getSharedPreferences("tvhome", Context.MODE_PRIVATE);

    /** The user's own photo, red on the left and blue on the right, is the wallpaper. */
    @Before
    public void setUp() throws Exception {
        // The file name reappears in the wallpaper key that home() waits for.
        File mine = new File(tv.app.getFilesDir(), "wall-mine");
        mine.mkdirs();
        // The split at x=960 puts the seam at exactly half the width. The dock test relies on this
        // when it takes the screen centre as the seam.
        BufferedImage image = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 1920; x++) {
            for (int y = 0; y < 1080; y++) {
                image.setRGB(x, y, x < 960 ? RED : BLUE);
            }
        }
        // JPEG is lossy and smears colour near the seam, so the tests sample well away from it
        // except where they test the blend itself.
        ImageIO.write(image, "jpg", new File(mine, "my-halves.jpg"));
        // The first three values keep the welcome, the frame offer and the intro off the screen,
        // and "mine" selects the user's photo. commit() writes synchronously, so the activity sees
        // these values when it starts.
        prefs.edit().putBoolean("welcome_completed", true).putBoolean("frame_offered", true).putString("intro", "off")
                .putString("background", "mine").commit();
    }

    /**
     * The red channel must beat blue by more than 30 of 255. For RED that is 192 against 48. A
     * grey pixel from a blurred seam passes neither this test nor bluish.
     */
    private static boolean reddish(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) + 30;
    }

    private static boolean bluish(int pixel) {
        return Color.blue(pixel) > Color.red(pixel) + 30;
    }

    /**
     * An integer brightness weighting R, G and B as 3:6:1. For RED it is 192*3 + 48*6 + 48 = 912.
     * It is only used to compare two pixels.
     */
    private static int luminance(int pixel) {
        return Color.red(pixel) * 3 + Color.green(pixel) * 6 + Color.blue(pixel);
    }

    private void until(BooleanSupplier done) throws Exception {
        assertTrue(tv.until(done));
    }

    /**
     * Renders the view at its laid-out size. The view needs a nonzero width and height, since
     * createBitmap rejects a zero size.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The dock is cut from the loaded wallpaper, so the method waits for both the key and the
     * bitmap, then settles 1500 ms more before any pixel is read.
     */
    private HomeActivity home() throws Exception {
        HomeActivity home = (HomeActivity) tv.home().front();
        until(() -> "mine:my-halves.jpg".equals(home.wallpaperKey) && home.dockBitmap != null);
        tv.settle(1500);
        return home;
    }

    @Test
    public void dockIsABlurredTintedCutOfTheWallpaperAndFrostItsDimThumbnail() throws Exception {
        HomeActivity home = home();
        Bitmap wallpaper = ((BitmapDrawable) home.bg.getDrawable()).getBitmap();
        Bitmap dock = home.dockBitmap;
        int width = dock.getWidth();
        int height = dock.getHeight();
        // cover is the scale at which the wallpaper fills the screen: the larger of the two axis
        // ratios. Dividing a screen coordinate by it maps back into wallpaper pixels. For example,
        // on a 960-pixel-wide screen cover is 0.5, so screen x 100 maps to wallpaper x 200.
        float cover = Math.max((float) home.screenWidth / wallpaper.getWidth(), (float) home.screenHeight / wallpaper.getHeight());
        // The seam's x inside the dock bitmap: the screen centre minus the dock's left edge on
        // screen.
        int split = home.screenWidth / 2 - home.dockBounds.left;
        assertEquals(home.dockBounds.width(), width);
        // A transparent corner and an opaque centre show that the dock bitmap is clipped to a
        // shape rather than being a plain rectangle.
        assertEquals(0, Color.alpha(dock.getPixel(0, 0)));
        assertEquals(255, Color.alpha(dock.getPixel(width / 2, height / 2)));
        int left = dock.getPixel(width / 8, height / 2);
        int middle = dock.getPixel(split, height / 2);
        int right = dock.getPixel(width * 7 / 8, height / 2);
        assertTrue(reddish(left));
        assertTrue(bluish(right));
        // At the seam, both red and blue must lie strictly between the two sides. This shows the
        // cut was blurred across the seam rather than copied sharp.
        assertTrue(Color.red(middle) < Color.red(left) && Color.red(middle) > Color.red(right));
        assertTrue(Color.blue(middle) > Color.blue(left) && Color.blue(middle) < Color.blue(right));
        // The raw wallpaper pixel under the dock's left sample, found by mapping its screen
        // position back through cover. The dock must be brighter there than the bare wallpaper.
        int behind = wallpaper.getPixel(Math.round((home.dockBounds.left + width / 8) / cover), Math.round(home.dockBounds.centerY() / cover));
        assertTrue(luminance(left) > luminance(behind));

        Bitmap frost = ((BitmapDrawable) home.frost.getDrawable()).getBitmap();
        assertEquals(96, frost.getWidth());
        assertEquals(54, frost.getHeight());
        int frosted = frost.getPixel(12, 27);
        // The frost sample (12, 27) sits at 1/8 of the width and half the height. On a 1920x1080
        // wallpaper that maps to (240, 540).
        int under = wallpaper.getPixel(12 * wallpaper.getWidth() / 96, 27 * wallpaper.getHeight() / 54);
        // The frost's red must be about 0.78 of the wallpaper's, within 12. For RED that is about
        // 150.
        assertEquals(Color.red(under) * 0.78, Color.red(frosted), 12);
        assertTrue(reddish(frost.getPixel(12, 27)) && bluish(frost.getPixel(84, 27)));
    }

    @Test
    public void scrollingTheGridTurnsTheDockIntoScrollGlassAndBack() throws Exception {
        // The letter plus the index keep all 30 package names distinct, which gives the grid
        // enough rows to scroll.
        for (int i = 0; i < 30; i++) {
            TileGridTest.install("com.example.app" + (char) ('a' + i % 26) + i, "App " + i, false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        }
        HomeActivity home = home();
        // Three downs scroll the grid. The dock then slides up (negative translationY) and
        // switches to the scroll-glass drawable, with the frost fully opaque.
        tv.press("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
        assertTrue(home.dock.getTranslationY() < 0);
        assertSame(home.scrollGlass, home.dock.getDrawable());
        assertEquals(1.0f, home.frost.getAlpha(), 0.0f);
        Bitmap glass = draw(home.dock);
        int w = glass.getWidth();
        int h = glass.getHeight();
        // The rendered live glass still follows the wallpaper underneath it: red on the left, blue
        // on the right.
        assertTrue(reddish(glass.getPixel(w / 8, h / 2)) && bluish(glass.getPixel(w * 7 / 8, h / 2)));
        // The same number of ups returns to the top, which restores the static dock drawable and
        // hides the frost.
        tv.press("DPAD_UP", "DPAD_UP", "DPAD_UP");
        assertSame(home.dockDrawable, home.dock.getDrawable());
        assertEquals(0.0f, home.frost.getAlpha(), 0.0f);
    }

    @Test
    public void extremeGlassDockShowsTheLiveGlass() throws Exception {
        // With extreme_glass set, the dock shows the scroll glass without any scrolling, and
        // dockGlass must exist.
        prefs.edit().putBoolean("extreme_glass", true).commit();
        HomeActivity home = home();
        assertSame(home.scrollGlass, home.dock.getDrawable());
        assertNotNull(home.dockGlass);
        Bitmap glass = draw(home.dock);
        int w = glass.getWidth();
        int h = glass.getHeight();
        assertTrue(reddish(glass.getPixel(w / 8, h / 2)) && bluish(glass.getPixel(w * 7 / 8, h / 2)));
    }

    /**
     * A depth-first walk that collects each view whose background is a GlassDrawable2. isShown()
     * also excludes views under a hidden ancestor.
     */
    private static void glassViews(View view, List<View> found) {
        if (view.getBackground() instanceof GlassDrawable2 && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                glassViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void settingsRowsAreGlassCutsOfTheWallpaper() throws Exception {
        home();
        tv.start(tv.component("SettingsActivity")).settle(3000);
        List<View> cards = new ArrayList<>();
        glassViews(tv.front().getWindow().getDecorView(), cards);
        View screen = tv.front().getWindow().getDecorView();
        int left = 0;
        int right = 0;
        int[] at = new int[2];
        for (View view : cards) {
            // The row's glass bitmap must match the row's width, so it is a cut for this row
            // alone.
            Bitmap card = ((GlassDrawable2) view.getBackground()).bitmap;
            assertEquals(view.getWidth(), card.getWidth());
            int pixel = card.getPixel(card.getWidth() / 2, card.getHeight() / 2);
            view.getLocationOnScreen(at);
            int x = at[0] + view.getWidth() / 2;
            // Only rows that end above three quarters of the screen height are checked. Each row's
            // centre x decides which half of the wallpaper it must match.
            if (at[1] + view.getHeight() < screen.getHeight() * 3 / 4) {
                assertTrue(x < screen.getWidth() / 2 ? reddish(pixel) : bluish(pixel));
                if (x < screen.getWidth() / 2) {
                    left++;
                } else {
                    right++;
                }
            }
        }
        // At least one left row and two right rows are required, so both halves are really
        // sampled.
        assertTrue(left > 0 && right > 1);
    }

    @Test
    public void controlCenterBlursTheWallpaperBehindItsPanel() throws Exception {
        prefs.edit().putString("cc_style", "glass").commit();
        HomeActivity home = home();
        tv.press("BACK");
        ControlCenter control = home.control;
        // BACK on a home screen with no open panels opens the control center. Its wallpaper
        // capture is filled in afterwards, so the test waits for it.
        until(() -> control.wallpaperBitmap != null);
        Bitmap capture = control.wallpaperBitmap;
        assertTrue(capture.getWidth() < control.panel.getWidth());
        // The capture is narrower than the panel. Its centre must be bluish, which holds when the
        // panel sits over the wallpaper's blue half.
        assertTrue(bluish(capture.getPixel(capture.getWidth() / 2, capture.getHeight() / 2)));
    }

    @Test
    public void overlayDialogBackdropIsTheBlurredWallpaper() throws Exception {
        prefs.edit().putBoolean("extreme_glass", true).commit();
        TileGridTest.install("com.example.apple", "Apple", false, Intent.CATEGORY_LEANBACK_LAUNCHER);
        HomeActivity home = home();
        // Holding DPAD_CENTER for 1000 ms between down and up makes a long press on the focused
        // Apple tile, which leaves the overlay dialog as the first panel.
        tv.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.settle(1000);
        tv.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        tv.settle(500);
        OverlayDialog dialog = (OverlayDialog) home.panels.get(0);
        assertEquals(960, dialog.blurEffect.source.getWidth());
        // generation must grow over 1200 ms, which shows the blur keeps redrawing while the dialog
        // is open.
        int generation = dialog.blurEffect.generation;
        tv.settle(1200);
        assertTrue(dialog.blurEffect.generation > generation);
        int chips = 0;
        for (int i = 0; i < dialog.content.getChildCount(); i++) {
            if (dialog.content.getChildAt(i) instanceof OptionChip) {
                Bitmap card = ((GlassDrawable2) dialog.content.getChildAt(i).getBackground()).bitmap;
                assertEquals(dialog.content.getChildAt(i).getWidth(), card.getWidth());
                // Every chip's glass must match its width, but only the first chip is checked for
                // the red-to-blue split.
                if (chips++ == 0) {
                    assertTrue(reddish(card.getPixel(card.getWidth() / 8, card.getHeight() / 2)));
                    assertTrue(bluish(card.getPixel(card.getWidth() * 7 / 8, card.getHeight() / 2)));
                }
            }
        }
        assertTrue(chips > 1);
        // BACK must both close the dialog and mark its blur effect destroyed.
        tv.press("BACK");
        assertTrue(home.panels.isEmpty());
        assertTrue(dialog.blurEffect.destroyed);
    }
}
