/*
 * Builds the wallpaper bitmaps for a HomeActivity and passes them to a WallpaperApplier posted on
 * the activity's handler. The source bitmap comes from the darkened file when that succeeds, or
 * else is generated from the wallpaper name. A display bitmap is then chosen by the extreme-glass,
 * rotated and cropped settings, and a blurred thumbnail is made. In extreme-glass mode blurred
 * copies are also produced. Every step reads activity.prefs, which must already be initialized, or
 * StringUtils.throwUninitialized is called.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.SettingsActivity;

import java.io.File;
import java.util.List;

public final class WallpaperLoader implements Runnable {
    public final File file;
    public final String name;
    public final HomeActivity activity;
    public final boolean rotated;
    public final boolean cropped;
    public final boolean mirrored;
    public final String title;

    public WallpaperLoader(File file, String name, HomeActivity activity, boolean rotated, boolean cropped, boolean mirrored, String title) {
        this.file = file;
        this.name = name;
        this.activity = activity;
        this.rotated = rotated;
        this.cropped = cropped;
        this.mirrored = mirrored;
        this.title = title;
    }

    @Override
    public final void run() {
        List list = WallpaperCategories.CATEGORIES;
        int initialFlag = HomeActivity.STABLE;
        File wallpaperFile = this.file;
        String wallpaperName = this.name;
        HomeActivity homeActivity = this.activity;
        Bitmap sourceBitmap = null;
        // With no file, loading is skipped and the generated fallback below is used.
        if (wallpaperFile != null) {
            WallpaperCategories wallpaperCategories = new WallpaperCategories(homeActivity, HomeHelpers.normalizeInterval(wallpaperName));
            TvHomePrefs tvHomePrefs = homeActivity.prefs;
            if (tvHomePrefs == null) {
                StringUtils.throwUninitialized("prefs");
                throw null;
            }
            // A null result here also leads to the generated fallback.
            sourceBitmap = WallpaperCategories.darkenBitmap(wallpaperCategories, wallpaperFile, tvHomePrefs.isExtremeGlass(), 4);
        }

        // Falls back to a generated wallpaper when no file could be loaded.
        if (sourceBitmap == null) {
            // Names listed in WallpaperCategories.CATEGORIES are generated as "green" instead.
            if (WallpaperCategories.CATEGORIES.contains(wallpaperName)) {
                wallpaperName = "green";
            }
            TvHomePrefs tvHomePrefs2 = homeActivity.prefs;
            if (tvHomePrefs2 == null) {
                StringUtils.throwUninitialized("prefs");
                throw null;
            }
            // The second argument is 0.55 in extreme-glass mode and 1.0 otherwise.
            sourceBitmap = DeviceGuard.createWallpaper(wallpaperName, tvHomePrefs2.isExtremeGlass() ? 0.55f : 1.0f);
        }

        TvHomePrefs tvHomePrefs3 = homeActivity.prefs;
        Rect gridRect = homeActivity.dockBounds;
        if (tvHomePrefs3 == null) {
            StringUtils.throwUninitialized("prefs");
            throw null;
        }
        Bitmap displayBitmap;
        // Extreme glass shows the source unchanged, taking priority over the rotated and cropped
        // flags.
        if (tvHomePrefs3.isExtremeGlass()) {
            displayBitmap = sourceBitmap;
        } else if (this.rotated) {
            int screenWidth = homeActivity.screenWidth;
            int screenHeight = homeActivity.screenHeight;
            float radius = (float) homeActivity.dockRadius;
            TvHomePrefs prefs = homeActivity.prefs;
            if (prefs != null) {
                displayBitmap = DeviceGuard.renderCard(sourceBitmap, screenWidth, screenHeight, gridRect, radius, 0.0f, 0.0f, prefs.isExtremeGlass(), homeActivity.isDarkMode(), homeActivity.prefs.getGlassTint(homeActivity.isDarkMode()), homeActivity.prefs.isReducedTransparency(homeActivity), 0.0f, 4320);
            } else {
                StringUtils.throwUninitialized("prefs");
                throw null;
            }
        } else if (this.cropped) {
            int width = gridRect.width();
            int height = gridRect.height();
            displayBitmap = AppUtils.createRoundedBitmap(homeActivity.dockRadius, width, height);
        } else {
            // Default case: crops the source to the dock bounds at the dock radius, mirrored when
            // mirrored is set.
            displayBitmap = AppUtils.cropToRect(sourceBitmap, homeActivity.screenWidth, homeActivity.screenHeight, homeActivity.dockBounds, homeActivity.dockRadius, false, this.mirrored);
        }

        // Builds drawing caches for the bitmap now, before it is handed to the handler thread.
        displayBitmap.prepareToDraw();
        Bitmap blurThumbnail = HomeHelpers.blurThumbnail(sourceBitmap);

        TvHomePrefs tvHomePrefs4 = homeActivity.prefs;
        if (tvHomePrefs4 == null) {
            StringUtils.throwUninitialized("prefs");
            throw null;
        }
        GlassSnapshot wallpaperInfo = null;
        // Blur runs only in extreme-glass mode. When the thumbnail is the same object as the
        // source, the first blur result is reused instead of blurring twice.
        if (tvHomePrefs4.isExtremeGlass()) {
            Object result;
            try {
                int blurLevel = GlassDrawable.blurLevel;
                int screenWidth = homeActivity.screenWidth;
                BlurResult blurResult = MathUtils.blurBitmap(sourceBitmap, blurLevel);
                result = new GlassSnapshot(blurResult, blurThumbnail == sourceBitmap ? blurResult : MathUtils.blurBitmap(blurThumbnail, blurLevel));
            } catch (Throwable throwable) {
                result = new ErrorResult(throwable);
            }

            // A failed blur leaves the snapshot null, so the applier still receives the display
            // bitmap.
            GlassSnapshot result2 = result instanceof ErrorResult ? null : (GlassSnapshot) result;
            wallpaperInfo = result2;
        }

        WallpaperApplier wallpaperApplier = new WallpaperApplier(homeActivity, this.title, displayBitmap, wallpaperInfo, blurThumbnail, this.rotated, this.cropped, sourceBitmap);
        // The applier receives the display, source and thumbnail bitmaps and runs later on the
        // handler's thread.
        homeActivity.handler.post(wallpaperApplier);

        int textColor = SettingsActivity.TEXT_PRIMARY;
        Context applicationContext = homeActivity.getApplicationContext();
        // Runs after the applier is posted, using the application context so no activity reference
        // is held.
        SettingsIconLoader.prepareBackground(applicationContext);
    }
}
