/*
 * Handles each wallpaper bitmap delivered to a home activity, which is bound as the receiver of a
 * one-argument function. A null bitmap clears the capture state and, for video backgrounds, falls
 * back to the graphite wallpaper. With extreme glass, the bitmap feeds the dock's glass drawable
 * directly and may start a shelf load. Otherwise it is throttled and handed to a background blur
 * task. Background work needs a token from the activity's lock tracker, and every path returns
 * DeviceGuard.INSTANCE.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.widget.ImageView;

import com.fenvevio.tvhome.HomeActivity;

import java.util.List;

public final class WallpaperLoadTask extends BoundFunction implements Function1 {

    /**
     * Passes the binding straight to BoundFunction. call needs the receiver to be a HomeActivity
     * and its argument to be a Bitmap or null, or the casts throw ClassCastException.
     */
    public WallpaperLoadTask(int arity, Object receiver, Class owner, String name, String signature) {
        super(arity, receiver, owner, name, signature);
    }

    @Override
    public final Object call(Object p0) {
        final Bitmap bitmap = (Bitmap) p0;
        HomeActivity homeActivity = (HomeActivity) this.receiver;
        int initialFlag = HomeActivity.STABLE;
        if (bitmap == null) {
            // Zeroing lastDockTime lifts the capture throttle further down, so the next non-null
            // bitmap is not dropped. The generation increment is made while holding the tracker's
            // monitor.
            homeActivity.lastDockTime = 0L;
            TimestampTracker timestampTracker = homeActivity.lock;
            synchronized (timestampTracker) {
                long generation = timestampTracker.generation;
                timestampTracker.generation = generation + 1;
            }
            homeActivity.wallpaperKey = null;
            // Only a live, resumed activity whose chosen background is a video ID falls back to
            // the static graphite wallpaper and asks the control center to refresh.
            if (!homeActivity.isDestroyed() && homeActivity.resumed) {
                List videoBackgrounds = VideoWallpaper.VIDEO_IDS;
                TvHomePrefs prefs = homeActivity.prefs;
                if (prefs == null) {
                    Checks.throwUninitialized("prefs");
                    throw null;
                }
                if (videoBackgrounds.contains(prefs.getBackground())) {
                    homeActivity.loadWallpaper(null, "graphite");
                    ControlCenter control = homeActivity.control;
                    if (control == null) {
                        Checks.throwUninitialized("control");
                        throw null;
                    }
                    control.requestRefresh();
                }
            }
        } else {
            TvHomePrefs prefs = homeActivity.prefs;
            if (prefs == null) {
                Checks.throwUninitialized("prefs");
                throw null;
            }
            if (prefs.isExtremeGlass()) {
                // Extreme glass changes nothing while the activity is destroyed, not resumed, or
                // showing the shelf.
                if (homeActivity.isDestroyed() || !homeActivity.resumed || homeActivity.shelfVisible) {
                    return DeviceGuard.INSTANCE;
                }
                homeActivity.dockBitmap = bitmap;
                GlassDrawable scrollGlass = homeActivity.scrollGlass;
                if (scrollGlass == null) {
                    Checks.throwUninitialized("scrollGlass");
                    throw null;
                }
                // The blur is created lazily from the first bitmap, and then every bitmap is
                // applied to it, including that first one.
                if (scrollGlass.blur == null) {
                    scrollGlass.initBlur(bitmap, bitmap);
                }
                BlurEffect blurEffect = scrollGlass.blur;
                if (blurEffect != null) {
                    blurEffect.applyBitmap(bitmap);
                }
                scrollGlass.invalidateSelf();
                ImageView imageView2 = homeActivity.dock;
                if (imageView2 == null) {
                    Checks.throwUninitialized("dock");
                    throw null;
                }
                Drawable currentDrawable = imageView2.getDrawable();
                GlassDrawable currentGlass = homeActivity.scrollGlass;
                if (currentGlass == null) {
                    Checks.throwUninitialized("scrollGlass");
                    throw null;
                }
                // The dock's drawable is reassigned only when it shows something other than the
                // glass, so repeated captures don't reset it.
                if (currentDrawable != currentGlass) {
                    ImageView imageView3 = homeActivity.dock;
                    if (imageView3 == null) {
                        Checks.throwUninitialized("dock");
                        throw null;
                    }
                    imageView3.setImageDrawable(currentGlass);
                }
                ControlCenter control = homeActivity.control;
                if (control == null) {
                    Checks.throwUninitialized("control");
                    throw null;
                }
                control.onWallpaperCaptured(bitmap);
                long now = SystemClock.uptimeMillis();
                // Shelf loads run only once the grid has scrolled, and at most once per 100 ms.
                // With lastShelfTime 1000 and now 1080, the 80 ms gap skips the load. A null token
                // also skips it, without updating lastShelfTime.
                if (homeActivity.gridScroll > 0 && now - homeActivity.lastShelfTime >= 100) {
                    Long token = homeActivity.lock.tryAcquire();
                    if (token != null) {
                        long tokenValue = token.longValue();
                        homeActivity.lastShelfTime = now;
                        TvHomePrefs shelfPrefs = homeActivity.prefs;
                        if (shelfPrefs == null) {
                            Checks.throwUninitialized("prefs");
                            throw null;
                        }
                        String background = shelfPrefs.getBackground();
                        homeActivity.worker.execute(new ShelfLoadTask(bitmap, homeActivity, tokenValue, background));
                    }
                }
            } else {
                // A null token means this capture is skipped entirely.
                Long token = homeActivity.lock.tryAcquire();
                if (token != null) {
                    long tokenValue = token.longValue();
                    TvHomePrefs backgroundPrefs = homeActivity.prefs;
                    if (backgroundPrefs == null) {
                        Checks.throwUninitialized("prefs");
                        throw null;
                    }
                    String background = backgroundPrefs.getBackground();
                    TvHomePrefs glassPrefs = homeActivity.prefs;
                    if (glassPrefs == null) {
                        Checks.throwUninitialized("prefs");
                        throw null;
                    }
                    boolean extremeGlass = glassPrefs.isExtremeGlass();
                    boolean lowEnd = false;
                    // Fast blur is on when extreme glass is set or the device runs API 31 or
                    // later.
                    boolean fastBlur = (!extremeGlass && Build.VERSION.SDK_INT < 31) ? false : true;
                    // Without fast blur, skip while the video plays and throttle captures
                    if (!fastBlur) {
                        VideoWallpaper tvWallpaperHolder = homeActivity.videoWallpaper;
                        if (tvWallpaperHolder == null) {
                            Checks.throwUninitialized("videoWallpaper");
                            throw null;
                        }
                        if (tvWallpaperHolder.playing) {
                            // The acquired token is handed back before returning, because no task
                            // is started to take it over.
                            homeActivity.lock.release(tokenValue);
                            return DeviceGuard.INSTANCE;
                        }
                        long now = SystemClock.uptimeMillis();
                        long lastDock = homeActivity.lastDockTime;
                        VideoWallpaper tvWallpaperHolder2 = homeActivity.videoWallpaper;
                        if (tvWallpaperHolder2 == null) {
                            Checks.throwUninitialized("videoWallpaper");
                            throw null;
                        }
                        boolean heavy = ((Boolean) tvWallpaperHolder2.heavyPlayback.get()).booleanValue();
                        // A zero lastDockTime passes at once. Otherwise the gap must reach 10 s
                        // under heavy playback and 4 s otherwise. With lastDock 5000 and now 8000,
                        // 3000 < 4000, so the bitmap is dropped.
                        if (lastDock != 0 && now - lastDock < (heavy ? 10000L : 4000L)) {
                            homeActivity.lock.release(tokenValue);
                            return DeviceGuard.INSTANCE;
                        }
                    }
                    if (!fastBlur) {
                        // The time is stamped only after both checks pass, so dropped captures
                        // don't push the window forward.
                        homeActivity.lastDockTime = SystemClock.uptimeMillis();
                    }
                    // The low-end verdict is computed once and cached in StringUtils.lowEndDevice.
                    // It is true for a low-RAM device, for less than 2,621,440,000 bytes (2500
                    // MiB) of total memory, for anything below API 30, or for fewer than 4
                    // processors.
                    Boolean cachedLowEnd = StringUtils.lowEndDevice;
                    if (cachedLowEnd != null) {
                        lowEnd = cachedLowEnd.booleanValue();
                    } else {
                        ActivityManager activityManager = homeActivity.getSystemService(ActivityManager.class);
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(memoryInfo);
                        lowEnd = activityManager.isLowRamDevice() || memoryInfo.totalMem < 2621440000L || Build.VERSION.SDK_INT < 30 || Runtime.getRuntime().availableProcessors() < 4;
                        StringUtils.lowEndDevice = Boolean.valueOf(lowEnd);
                    }
                    // The token and the background name read after acquiring it go with the task,
                    // which runs on the activity's worker executor.
                    homeActivity.worker.execute(new BlurBitmapTask(homeActivity, fastBlur, bitmap, lowEnd, tokenValue, background));
                }
            }
        }
        return DeviceGuard.INSTANCE;
    }
}
