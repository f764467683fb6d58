/*
 * Runs one of eleven jobs on the object passed at construction, chosen by the kind byte. Most jobs
 * run on a timer: they do their work and then post this same instance again on the target's
 * handler or view, so one instance keeps its kind and target across ticks. A job's chain ends when
 * its guard fails and it returns before posting. The jobs refresh card captions, a clock face,
 * media info, a home screen's clock, weather and wallpaper, a foreground-launcher check, an
 * overlay screenshot, wallpaper tab marks and a wallpaper blur copy. Kinds 3, 6 and 8 run once.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.HomeGuardService;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.WallpaperActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Shared periodic runnable; {@code kind} selects which target and task it drives.
 */
public final class TaskRunnable2 implements Runnable {
    /**
     * Picks the branch in run(); values 0 to 9 have their own case, and any other value falls to
     * the WallpaperActivity branch.
     */
    public final byte kind;
    /**
     * The target object; run() casts it to the type its kind needs, so a kind paired with the
     * wrong type throws ClassCastException.
     */
    public final Object status;
    public TaskRunnable2(Object obj, byte b) {
        this.kind = b;
        this.status = obj;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        Object player = this.status;
        switch (b) {
            case 0:
                CardHolder cardHolder = (CardHolder) player;
                GlassInkTextView glassInkTextView = cardHolder.label;
                // The clock text is refreshed on every tick, before the caption lookup, so it
                // updates even when nothing is playing.
                cardHolder.clockView.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
                CarouselToken carouselToken = cardHolder.player;
                // Stays null when there is no player, the timeline is empty, the item has no media
                // id or no group's id equals that id; in each of these cases the caption becomes
                // the empty string.
                ChannelGroup channelGroup = null;
                if (carouselToken != null) {
                    Timeline timeline = carouselToken.getCurrentTimeline();
                    MediaItem mediaItem = null;
                    if (!timeline.isEmpty()) {
                        mediaItem = timeline.getWindow(carouselToken.getCurrentMediaItemIndex(), carouselToken.window, 0L).mediaItem;
                    }
                    if (mediaItem != null) {
                        String str5 = mediaItem.mediaId;
                        if (str5 != null) {
                            Iterator it = cardHolder.groups.iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                if (((ChannelGroup) next).id.equals(str5)) {
                                    channelGroup = (ChannelGroup) next;
                                    break;
                                }
                            }
                        }
                    }
                }
                String str6 = "";
                if (channelGroup != null) {
                    // Position in whole seconds: 12 750 ms gives 12.
                    int h = (int) (carouselToken.getCurrentPosition() / 1000);
                    ArrayList arrayList = channelGroup.lines;
                    // Latest line whose start second is not after the current position
                    ListIterator listIterator = arrayList.listIterator(arrayList.size());
                    Object obj;
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            obj = null;
                            break;
                        }
                        Object previous = listIterator.previous();
                        // Walking back from the end returns the last entry in list order with
                        // start at or below h; with starts 0, 10, 20 and h = 12 this is the 10
                        // entry, and with h below every start the result is null.
                        if (((Number) ((KeyValue) previous).first).intValue() <= h) {
                            obj = previous;
                            break;
                        }
                    }
                    KeyValue keyValue = (KeyValue) obj;
                    String text = keyValue != null ? (String) keyValue.second : null;
                    if (text != null) {
                        str6 = text;
                    }
                }
                // Fades out only when the caption changes, and TaskDispatcher2 kind 0 runs when
                // the 400 ms fade ends; an unchanged caption causes no animation.
                if (!str6.equals(glassInkTextView.getText())) {
                    glassInkTextView.animate().alpha(0.0f).setDuration(400L).withEndAction(new TaskDispatcher2(cardHolder, str6, (byte) 0)).start();
                }
                // Reposts every second whether or not anything is playing.
                cardHolder.handler.postDelayed(this, 1000L);
                return;
            case 1:
                ClockFaceView clockFaceView = (ClockFaceView) player;
                // When running is false nothing is posted, which ends this clock's loop.
                if (clockFaceView.running) {
                    clockFaceView.updateTime();
                    clockFaceView.invalidate();
                    Handler handler = clockFaceView.handler;
                    boolean z4 = clockFaceView.lowPower;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Delay is 16 ms for a second after a time change, for 3 s after the style
                    // footer shows, for 1.8 s after a resize, and for the first 640 ms of a flip.
                    // Otherwise, with seconds shown, it is 33 ms, or 50 ms in low power mode.
                    // Without seconds, neon without low power uses 50 ms and everything else waits to 5 ms
                    // past the next half second: at 120 ms into a half second that is 505 - 120 =
                    // 385 ms.
                    long j2 = ((uptimeMillis - clockFaceView.lastDigitChange >= 1000 && uptimeMillis - clockFaceView.footerShownAt >= 3000 && uptimeMillis - clockFaceView.lastResizeTime >= 1800) && (!StringUtils.areEqual(clockFaceView.style, "flip") || clockFaceView.previousTime.isEmpty() || uptimeMillis - clockFaceView.lastDigitChange >= 640)) ? !clockFaceView.showSeconds ? (!StringUtils.areEqual(clockFaceView.style, "neon") || z4) ? 505 - (System.currentTimeMillis() % 500) : 50L : z4 ? 50L : 33L : 16L;
                    handler.postDelayed(this, j2);
                    return;
                }
                return;
            case 2:
                ControlCenter controlCenter = (ControlCenter) player;
                // Media info is fetched on infoExecutor only while visible, but the 2 s repost
                // happens either way, so the loop keeps ticking while hidden.
                if (controlCenter.visible) {
                    controlCenter.infoExecutor.execute(new MediaSessionRunnable(controlCenter, (byte) 4));
                }
                controlCenter.activity.handler.postDelayed(this, 2000L);
                return;
            case 3:
                FastScroller fastScroller = (FastScroller) player;
                ValueAnimator valueAnimator = fastScroller.showHideAnimator;
                byte b2 = fastScroller.animationState;
                // State 1 cancels the running animation and then hides, state 2 hides directly,
                // and any other state leaves the scroller untouched.
                if (b2 == 1) {
                    valueAnimator.cancel();
                } else if (b2 != 2) {
                    return;
                }
                fastScroller.animationState = (byte) 3;
                // Starts from the current animated value, so a fade at 0.6 goes from 0.6 to 0 over
                // 500 ms instead of jumping; state 3 marks that the hide is under way.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 4:
                HomeActivity homeActivity = (HomeActivity) player;
                int i = HomeActivity.STABLE;
                // The clock updates first, so it still refreshes if a later check throws.
                homeActivity.updateClock();
                HomeActivity homeActivity2 = (HomeActivity) this.status;
                TvHomePrefs tvHomePrefs = homeActivity2.prefs;
                // Each read of prefs and frameHint is guarded; a null value throws, which also
                // skips applyWallpaper and the next minute post.
                if (tvHomePrefs == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Turning weather off hides the hint and resets wakeTime to 0, so
                // currentTimeMillis minus 0 passes the two-minute check as soon as weather is
                // enabled again.
                if (!tvHomePrefs.isWeatherEnabled()) {
                    View view = homeActivity2.frameHint;
                    if (view == null) {
                        StringUtils.throwUninitialized("frameHint");
                        throw null;
                    }
                    view.setVisibility(8);
                    homeActivity2.wakeTime = 0L;
                } else {
                    View view2 = homeActivity2.frameHint;
                    if (view2 == null) {
                        StringUtils.throwUninitialized("frameHint");
                        throw null;
                    }
                    view2.setVisibility(0);
                    TvHomePrefs tvHomePrefs2 = homeActivity2.prefs;
                    if (tvHomePrefs2 == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    String weatherCity = tvHomePrefs2.getWeatherCity();
                    if (StringUtils2.isBlank(weatherCity)) {
                        TextView textView = homeActivity2.frameHint;
                        if (textView == null) {
                            StringUtils.throwUninitialized("frameHint");
                            throw null;
                        }
                        Context context = I18n.context;
                        // Returning here also skips applyWallpaper and the next minute post.
                        if (context == null) {
                            Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                            return;
                        }
                        textView.setText(context.getResources().getString(R.string.weather_weather_pending));
                    } else {
                        TvHomePrefs tvHomePrefs3 = homeActivity2.prefs;
                        if (tvHomePrefs3 == null) {
                            StringUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        // Coordinates are stored as strings with a default of "0"; a value that
                        // fails isNumeric or parsing becomes 0.0, so "abc" gives 0.0.
                        String string = tvHomePrefs3.prefs.getString("weather_latitude", "0");
                        Double d;
                        try {
                            d = NumberParser.isNumeric(string) ? Double.valueOf(Double.parseDouble(string)) : null;
                        } catch (NumberFormatException unused) {
                            d = null;
                        }
                        double d2 = d != null ? d.doubleValue() : 0.0d;
                        TvHomePrefs tvHomePrefs4 = homeActivity2.prefs;
                        if (tvHomePrefs4 == null) {
                            StringUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        String string2 = tvHomePrefs4.prefs.getString("weather_longitude", "0");
                        Double d3;
                        try {
                            d3 = NumberParser.isNumeric(string2) ? Double.valueOf(Double.parseDouble(string2)) : null;
                        } catch (NumberFormatException unused2) {
                            d3 = null;
                        }
                        double d4 = d3 != null ? d3.doubleValue() : 0.0d;
                        City city = new City(weatherCity, d2, d4);
                        // Loads cached weather for this city, passing 21 600 000 ms (six hours); a
                        // null result shows the unavailable string below.
                        WeatherData weatherData = MathUtils.loadCachedWeather(homeActivity2, city, 21600000L);
                        TextView textView2 = homeActivity2.frameHint;
                        if (weatherData != null) {
                            if (textView2 == null) {
                                StringUtils.throwUninitialized("frameHint");
                                throw null;
                            }
                            TvHomePrefs tvHomePrefs5 = homeActivity2.prefs;
                            if (tvHomePrefs5 == null) {
                                StringUtils.throwUninitialized("prefs");
                                throw null;
                            }
                            // The Fahrenheit flag defaults to false when unset.
                            textView2.setText(MathUtils.buildWeatherText(weatherData, tvHomePrefs5.prefs.getBoolean("weather_fahrenheit", false)));
                        } else {
                            if (textView2 == null) {
                                StringUtils.throwUninitialized("frameHint");
                                throw null;
                            }
                            Context context2 = I18n.context;
                            if (context2 == null) {
                                Errors.illegalState("I18n.initialize() must run in App.onCreate()");
                                return;
                            }
                            textView2.setText(context2.getResources().getString(R.string.weather_weather_unavailable));
                        }
                        // Refresh in the background at most every two minutes
                        long currentTimeMillis = System.currentTimeMillis();
                        if (!homeActivity2.overlayShown && currentTimeMillis - homeActivity2.wakeTime >= 120000L) {
                            // Set before dispatch so only one refresh is started. BitmapLoadTask
                            // kind 2 clears it when the fetch is over.
                            homeActivity2.overlayShown = true;
                            homeActivity2.wakeTime = currentTimeMillis;
                            homeActivity2.worker.execute(new TaskDispatcher2(homeActivity2, city, (byte) 13));
                        }
                    }
                }
                ((HomeActivity) this.status).applyWallpaper();
                // Fire again shortly after the next minute boundary
                ((HomeActivity) this.status).handler.postDelayed(this, 60050 - (System.currentTimeMillis() % 60000));
                return;
            case 5:
                HomeGuardService homeGuardService = (HomeGuardService) player;
                // Posting before the checks keeps the one-second loop going even when every check
                // below is skipped.
                homeGuardService.handler.postDelayed(this, 1000L);
                // Does nothing while the screen is off, while the service is not enabled, or
                // before suppressUntil.
                if (!homeGuardService.screenOff && DeviceGuard.isServiceEnabled(homeGuardService) && SystemClock.uptimeMillis() >= homeGuardService.suppressUntil) {
                    // The result pairs a component, itself a pair of package and class name, with
                    // that event's timestamp.
                    KeyValue recent = homeGuardService.findRecentForeground(10000L);
                    if (recent != null) {
                        KeyValue component = (KeyValue) recent.first;
                        long longValue2 = ((Number) recent.second).longValue();
                        // Only events newer than the last handled switch count, so the same
                        // foreground event cannot trigger twice.
                        if (longValue2 > homeGuardService.lastSwitchTime) {
                            String str2 = (String) component.first;
                            String str3 = (String) component.second;
                            // The stock boot activity counts as a stock home only shortly after boot
                            boolean z3 = StringUtils.areEqual(str2, "com.mitv.tvhome") && StringUtils.areEqual(str3, "com.mitv.tvhome.BootActivity") && SystemClock.elapsedRealtime() < 180000;
                            // stockHomes maps a package to its set of home class names; an unknown
                            // package uses the empty set.
                            Set set = (Set) homeGuardService.stockHomes.get(str2);
                            if (set == null) {
                                set = EmptySets.EMPTY;
                            }
                            if (set.contains(str3) || z3) {
                                homeGuardService.lastSwitchTime = longValue2;
                                // No takeover within one second of lastReturnTime; lastSwitchTime
                                // is still advanced above, so the event is consumed.
                                if (SystemClock.uptimeMillis() - homeGuardService.lastReturnTime >= 1000) {
                                    long longValue = SystemClock.elapsedRealtime();
                                    HomeKeyDetector homeKeyDetector = homeGuardService.homeState;
                                    HomeKind homeKind = HomeKind.STOCK_HOME;
                                    homeKeyDetector.getClass();
                                    homeKeyDetector.state = homeKind;
                                    // Marks the home state as stock home, with lastHomeTime set
                                    // 350 ms before now, before shouldTakeOver decides whether to
                                    // bring the home back.
                                    homeKeyDetector.lastHomeTime = longValue - 350L;
                                    if (homeGuardService.shouldTakeOver(longValue, HomeSource.AUTOMATIC)) {
                                        Log.i("TigrisGuard", "stock launcher " + str2 + " in front by usage stats; bringing Tigris back");
                                        homeGuardService.bringHomeBack();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 6:
                Player player2 = (Player) player;
                Iterator it2 = player2.sessions.iterator();
                while (it2.hasNext()) {
                    PlaybackSession playbackSession = (PlaybackSession) it2.next();
                    // Each session is emptied and its DRM session released before references are
                    // dropped, so no session outlives the period.
                    playbackSession.release();
                    DrmSession drmSessionHolder = playbackSession.drmSessionHolder;
                    // The DRM release and the clearing of format happen only for sessions that
                    // hold a DRM session.
                    if (drmSessionHolder != null) {
                        drmSessionHolder.release(playbackSession.playerId);
                        playbackSession.drmSessionHolder = null;
                        playbackSession.format = null;
                    }
                }
                // A pending load is released and cleared, and the output reference is then
                // dropped.
                SurfaceHolderRef surfaceHolderRef = player2.surfaceRef;
                Extractor pendingLoad = (Extractor) surfaceHolderRef.pendingLoad;
                if (pendingLoad != null) {
                    pendingLoad.release();
                    surfaceHolderRef.pendingLoad = null;
                }
                surfaceHolderRef.output = null;
                return;
            case 7:
                OverlayDialog overlayDialog = (OverlayDialog) player;
                View view3 = overlayDialog.backdrop;
                // Repeats every second only while the backdrop is attached and a blur effect
                // exists; once either fails, no repost is made and the loop ends.
                if (view3.getParent() != null && overlayDialog.blurEffect != null) {
                    overlayDialog.captureScreenshot();
                    view3.postDelayed(this, 1000L);
                    return;
                }
                return;
            case 8:
                ((ListLayoutManager) player).checkForGaps();
                return;
            case 9:
                VideoWallpaper wallpaperSettings = (VideoWallpaper) player;
                TvHomePrefs tvHomePrefs6 = wallpaperSettings.prefs;
                ConfigFlag configFlag = wallpaperSettings.lowPerfMode;
                TextureView textureView = wallpaperSettings.textureView;
                // A null blurListener ends the loop without a repost.
                if (wallpaperSettings.blurListener != null) {
                    long uptimeMillis2 = SystemClock.uptimeMillis();
                    // Abandon a pixel copy that has not finished within three seconds
                    if (wallpaperSettings.copyPending && uptimeMillis2 - wallpaperSettings.copyStartTime > 3000) {
                        Surface surface2 = wallpaperSettings.copySurface;
                        if (surface2 != null) {
                            surface2.release();
                        }
                        wallpaperSettings.copySurface = null;
                        // Bumping the generation means the abandoned copy still carries the old
                        // value that PixelCopyCallback was given; the next attempt waits five
                        // seconds.
                        wallpaperSettings.copyGeneration++;
                        wallpaperSettings.copyPending = false;
                        wallpaperSettings.copyFailures++;
                        wallpaperSettings.nextCopyTime = uptimeMillis2 + 5000L;
                    }
                    // Before API 31, a suspended wallpaper returns without posting, which ends the
                    // loop.
                    if (!wallpaperSettings.suspended || Build.VERSION.SDK_INT >= 31) {
                        boolean isExtremeGlass = tvHomePrefs6.isExtremeGlass();
                        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                        // Long.MIN_VALUE stands in for the frame time when there is no surface
                        // texture.
                        long timestamp = surfaceTexture != null ? surfaceTexture.getTimestamp() : Long.MIN_VALUE;
                        boolean z5 = !wallpaperSettings.copyPending && uptimeMillis2 >= wallpaperSettings.nextCopyTime;
                        // In extreme glass mode a copy is skipped when the frame timestamp has not
                        // changed since the last copy, so a still frame is not copied again; other
                        // modes copy whenever the interval has passed.
                        if (z5 && textureView.getAlpha() > 0.0f && textureView.isAvailable() && ((Boolean) wallpaperSettings.visibilityCheck.invoke()).booleanValue() && textureView.getWidth() > 0 && textureView.getHeight() > 0 && (!isExtremeGlass || timestamp != wallpaperSettings.lastFrameTimestamp)) {
                            wallpaperSettings.lastFrameTimestamp = timestamp;
                            SurfaceTexture surfaceTexture2 = textureView.getSurfaceTexture();
                            if (surfaceTexture2 != null) {
                                int width2;
                                if (Build.VERSION.SDK_INT >= 31) {
                                    // On API 31 and above the width is capped at 320 when the flag
                                    // is set and at 480 otherwise; older versions cap it at 320.
                                    width2 = Math.min(((Boolean) configFlag.get()).booleanValue() ? 320 : 480, textureView.getWidth());
                                } else {
                                    width2 = Math.min(320, textureView.getWidth());
                                }
                                // Height keeps the view's aspect ratio: a 1920×1080 view at width
                                // 480 gives 480 × 1080 / 1920 = 270. The long product keeps the
                                // multiply from overflowing int, and the result is at least 1.
                                int width3 = (int) (((long) width2 * textureView.getHeight()) / textureView.getWidth());
                                if (width3 < 1) {
                                    width3 = 1;
                                }
                                Object created;
                                try {
                                    created = Bitmap.createBitmap(width2, width3, Bitmap.Config.ARGB_8888);
                                } catch (Throwable th) {
                                    created = new ErrorResult(th);
                                }
                                // A failed allocation becomes null and retries after ten seconds
                                // without marking a copy pending.
                                Bitmap bitmap = (Bitmap) (created instanceof ErrorResult ? null : created);
                                if (bitmap == null) {
                                    wallpaperSettings.nextCopyTime = uptimeMillis2 + 10000;
                                } else {
                                    // The generation is captured before the copy is marked
                                    // pending, so the callback can be matched against later
                                    // timeouts.
                                    long j3 = wallpaperSettings.copyGeneration;
                                    wallpaperSettings.copyPending = true;
                                    wallpaperSettings.copyStartTime = uptimeMillis2;
                                    long interval;
                                    // Extreme glass waits 1 s between copies; API 31 and above
                                    // waits 1 s with the flag set or 0.5 s without it; older
                                    // versions wait 10 s in slow mode or 4 s otherwise.
                                    if (isExtremeGlass) {
                                        interval = 1000;
                                    } else if (Build.VERSION.SDK_INT >= 31) {
                                        interval = ((Boolean) configFlag.get()).booleanValue() ? 1000 : 500;
                                    } else {
                                        interval = ((Boolean) wallpaperSettings.legacySlowMode.get()).booleanValue() ? 10000 : 4000;
                                    }
                                    wallpaperSettings.nextCopyTime = uptimeMillis2 + interval;
                                    Surface surface3 = new Surface(surfaceTexture2);
                                    wallpaperSettings.copySurface = surface3;
                                    try {
                                        // The callback runs on copyHandler and receives the start
                                        // time, surface, owner, generation and bitmap, so it can
                                        // clean up its own copy.
                                        PixelCopy.request(surface3, bitmap, new PixelCopyCallback(uptimeMillis2, surface3, wallpaperSettings, j3, bitmap), wallpaperSettings.copyHandler);
                                    } catch (Exception e) {
                                        // On a failed request the surface is released and is
                                        // cleared from the field only if it is still this surface.
                                        // The bitmap is recycled and a failure counted; the third
                                        // and later failures wait 10 s, earlier ones 1.5 s.
                                        surface3.release();
                                        if (wallpaperSettings.copySurface == surface3) {
                                            wallpaperSettings.copySurface = null;
                                        }
                                        bitmap.recycle();
                                        wallpaperSettings.copyPending = false;
                                        int i4 = wallpaperSettings.copyFailures + 1;
                                        wallpaperSettings.copyFailures = i4;
                                        wallpaperSettings.nextCopyTime = uptimeMillis2 + (i4 >= 3 ? 10000L : 1500L);
                                    }
                                }
                            }
                        }
                        // The tick is 80 ms in extreme glass, 350 ms with the flag set and 200 ms
                        // otherwise; nextCopyTime, not the tick, limits how often copies start.
                        wallpaperSettings.handler.postDelayed(this, isExtremeGlass ? 80L : ((Boolean) configFlag.get()).booleanValue() ? 350L : 200L);
                        return;
                    }
                    return;
                }
                return;
            default:
                WallpaperActivity wallpaperActivity = (WallpaperActivity) player;
                // Shows the mark (VISIBLE, 0) only on the tab whose key equals the current
                // background and hides the rest (GONE, 8); prefs are read afresh for each tab.
                Iterator it3 = wallpaperActivity.tabs.entrySet().iterator();
                while (it3.hasNext()) {
                    Map.Entry entry = (Map.Entry) it3.next();
                    String str7 = (String) entry.getKey();
                    WallpaperTab wallpaperTab = (WallpaperTab) entry.getValue();
                    boolean c = StringUtils.areEqual(str7, ((TvHomePrefs) wallpaperActivity.prefs.get()).getBackground());
                    wallpaperTab.selectedMark.setVisibility(c ? 0 : 8);
                }
                // Starts background work through WallpaperTaskRunnable kind 1, then reposts every
                // three seconds with no stop condition in this branch.
                wallpaperActivity.executor.execute(new WallpaperTaskRunnable(wallpaperActivity, (byte) 1));
                wallpaperActivity.handler.postDelayed(this, 3000L);
                return;
        }
    }
}
