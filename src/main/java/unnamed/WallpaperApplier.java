/*
 * Applies a loaded wallpaper bitmap to HomeActivity, doing nothing if the activity is destroyed or
 * its wallpaperKey differs from the key captured at construction. Unless a video wallpaper is
 * playing, it updates the dock bitmap, glass snapshot, frost image and scroll glass. It then shows
 * the new bitmap in the background view, fading it in the first time or crossfading from the
 * previous drawable, stores it as the current drawable and posts a follow-up after 1250 ms. A
 * missing view or null prefs ends in an exception through StringUtils.throwUninitialized.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fenvevio.tvhome.HomeActivity;

import java.util.List;

public final class WallpaperApplier implements Runnable {

  public final HomeActivity activity;
  public final String wallpaperKey;
  public final Bitmap previousBitmap;
  public final GlassSnapshot wallpaperInfo;
  public final Bitmap frostBitmap;
  public final boolean skipAnimation;
  public final boolean fadeIn;
  public final Bitmap newBitmap;

  public WallpaperApplier(HomeActivity activity, String video, Bitmap previousBitmap,
                         GlassSnapshot wallpaperInfo, Bitmap frostBitmap, boolean skipAnimation,
                         boolean fadeIn, Bitmap newBitmap) {
    this.activity = activity;
    this.wallpaperKey = video;
    this.previousBitmap = previousBitmap;
    this.wallpaperInfo = wallpaperInfo;
    this.frostBitmap = frostBitmap;
    this.skipAnimation = skipAnimation;
    this.fadeIn = fadeIn;
    this.newBitmap = newBitmap;
  }

  @Override
  public final void run() {
  HomeActivity activity = this.activity;
  String key = wallpaperKey;
  Bitmap previous = previousBitmap;
  GlassSnapshot info = wallpaperInfo;
  Bitmap frost = frostBitmap;
  boolean skip = skipAnimation;
  boolean fade = fadeIn;
  Bitmap newBitmap = this.newBitmap;
  int initialFlag = HomeActivity.STABLE;
    // A result whose key no longer matches the activity's current wallpaperKey is dropped
    // unapplied.
    if (activity.isDestroyed() || !StringUtils.areEqual(activity.wallpaperKey, key)) {
        return;
    }
    List list = VideoWallpaper.VIDEO_IDS;
    TvHomePrefs prefs = activity.prefs;
    if (prefs != null) {
        boolean videoActive = false;
        // Video counts as active only when the background id is in VideoWallpaper.VIDEO_IDS and
        // the video wallpaper has a player; then dock and glass keep their current state.
        if (list.contains(prefs.getBackground())) {
            VideoWallpaper video = activity.videoWallpaper;
            if (video == null) {
              StringUtils.throwUninitialized("videoWallpaper");
                throw null;
            } else if (video.player != null) {
                videoActive = true;
            }
        }
        if (!videoActive) {
            activity.dockBitmap = previous;
        }
        // Captured before it is replaced at the end; null means no wallpaper has been shown yet,
        // which selects the fade-in path below and a zero-length glass crossfade.
        BitmapDrawable oldDrawable = activity.wallpaperDrawable;
        if (!videoActive) {
            activity.dockGlass = info;
            ImageView imageview = activity.frost;
            if (imageview == null) {
              StringUtils.throwUninitialized("frost");
                throw null;
            } else {
                imageview.setImageBitmap(frost);
                GlassDrawable glassDrawable = activity.scrollGlass;
                if (glassDrawable == null) {
                  StringUtils.throwUninitialized("scrollGlass");
                    throw null;
                } else {
                    // Instant only when not skipping and fading in. Otherwise the glass is updated
                    // below through crossfade or blend.
                    glassDrawable.instant = (skip || !fade) ? false : true;
                    glassDrawable.invalidateSelf();
                    GlassDrawable scrollGlass = activity.scrollGlass;
                    if (scrollGlass == null) {
                      StringUtils.throwUninitialized("scrollGlass");
                        throw null;
                    } else {
                        scrollGlass.alpha = 255;
                        scrollGlass.invalidateSelf();
                        GlassDrawable scrollGlass2 = activity.scrollGlass;
                        if (scrollGlass2 == null) {
                          StringUtils.throwUninitialized("scrollGlass");
                            throw null;
                        } else {
                            // When not instant: with a glass snapshot the glass crossfades to it
                            // over 1200 ms, or 0 for the first wallpaper, unless the shelf is
                            // visible; without one it blends the frost and new bitmaps.
                            if (!scrollGlass2.instant) {
                                if (info != null) {
                                    if (!activity.shelfVisible) {
                                        long crossfadeDuration = oldDrawable == null ? 0L : 1200L;
                                        scrollGlass2.crossfade(info, crossfadeDuration, null);
                                    }
                                } else {
                                    scrollGlass2.blend(frost, newBitmap);
                                }
                            }
                            // Dock fade is 700 ms on the instant path (fading in, not skipping)
                            // and 1200 ms otherwise, so skip=true gives 1200; it is skipped while
                            // the shelf is visible.
                            int fadeDurationInt = (skip || !fade) ? 1200 : 700;
                            if (!activity.shelfVisible) {
                                activity.setDockBitmap(previous, fadeDurationInt);
                            }
                        }
                    }
                }
            }
        }
        BitmapDrawable mainDrawable = new BitmapDrawable(activity.getResources(), newBitmap);
        // First wallpaper: set it directly and animate bg alpha from 0 to 1 over 300 ms.
        if (oldDrawable == null) {
            ImageView bgImageView = activity.bg;
            if (bgImageView == null) {
              StringUtils.throwUninitialized("bg");
                throw null;
            } else {
                bgImageView.setImageDrawable(mainDrawable);
                View bgView = activity.bg;
                if (bgView == null) {
                  StringUtils.throwUninitialized("bg");
                    throw null;
                } else {
                    bgView.setAlpha(0.0f);
                    View bgView2 = activity.bg;
                    if (bgView2 == null) {
                      StringUtils.throwUninitialized("bg");
                        throw null;
                    } else {
                        bgView2.animate().alpha(1.0f).setDuration(300L).start();
                    }
                }
            }
        } else {
            // Later wallpapers crossfade from the old drawable over 1200 ms; the PlayerTask posted
            // 1250 ms later, after the transition ends, receives the transition and the new
            // drawable.
            TransitionDrawable finalDrawable = new TransitionDrawable(new Drawable[]{oldDrawable, mainDrawable});
            finalDrawable.setCrossFadeEnabled(true);
            ImageView bgImageView2 = activity.bg;
            if (bgImageView2 == null) {
              StringUtils.throwUninitialized("bg");
                throw null;
            } else {
                bgImageView2.setImageDrawable(finalDrawable);
                finalDrawable.startTransition(1200);
                View rootView = activity.root;
                if (rootView == null) {
                  StringUtils.throwUninitialized("root");
                    throw null;
                }

                rootView.postDelayed(new PlayerTask(activity, finalDrawable, mainDrawable, (byte) 3), 1250L);
            }
        }
        // Stored so the next run crossfades from this drawable.
        activity.wallpaperDrawable = mainDrawable;
        View rootViewFinal = activity.root;
        if (rootViewFinal != null) {
            // Posted after 1250 ms on both the fade-in and crossfade paths.
            rootViewFinal.postDelayed(new HomeActivityAction(activity, (byte) 10), 1250L);
            return;
          } else {
            StringUtils.throwUninitialized("root");
              throw null;
          }
        }
    // Reached only when prefs is null.
    StringUtils.throwUninitialized("prefs");
        throw null;
    }
}
