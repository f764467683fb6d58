package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * The wallpaper the home screen shows, for the settings backdrop: the current file of a dynamic
 * source, else the preset picture (video wallpapers and unknown ids show graphite, as home does
 * behind a video).
 */
public final class HomeWallpaper {

    /** Changes whenever the picture would change: the wallpaper id and, for a source, its file. */
    public static String key(Context context) {
        String id = new TvHomePrefs(context).getBackground();
        File file = currentFile(context, id);
        return file != null ? id + ":" + file.getName() : id;
    }

    public static Bitmap bitmap(Context context) {
        TvHomePrefs prefs = new TvHomePrefs(context);
        String id = prefs.getBackground();
        File file = currentFile(context, id);
        Bitmap bitmap = null;
        if (file != null) {
            bitmap = WallpaperCategories.darkenBitmap(new WallpaperCategories(context, HomeHelpers.normalizeInterval(id)), file,
                    prefs.isExtremeGlass(), 4);
        }
        if (bitmap == null) {
            // A source without a usable file shows green, as on the home screen.
            bitmap = DeviceGuard.createWallpaper(WallpaperCategories.CATEGORIES.contains(id) ? "green" : id,
                    prefs.isExtremeGlass() ? 0.55f : 1.0f);
        }
        return bitmap;
    }

    private static File currentFile(Context context, String id) {
        if (!WallpaperCategories.CATEGORIES.contains(id)) {
            return null;
        }
        try {
            return new WallpaperCategories(context, HomeHelpers.normalizeInterval(id)).currentFile();
        } catch (RuntimeException e) {
            // No file downloaded yet.
            return null;
        }
    }
}
