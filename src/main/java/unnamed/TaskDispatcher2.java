/*
 * Bundles one deferred job into a Runnable: a constructor stores a byte selector and two untyped
 * references, and run casts them to whatever the selected case expects. The jobs cover label and
 * focus updates, dismissing an app from the switcher, preparing clock sounds, media transport
 * commands, playback timeline bookkeeping, wallpaper, weather and screenshot work, and update
 * checks. Several cases catch failures locally, carry on with a null, false or cached result, and
 * hand the outcome back through Handler.post, View.post or runOnUiThread. Kind 28 queues a new
 * TaskDispatcher2 of kind 29, which the default branch then runs on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevio.tvhome.AppSwitcherActivity;
import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.UpdateActivity;

import dadb.forwarding.TcpForwarder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of several deferred tasks; {@code kind} selects which one and how
 * {@code target} and {@code payload} are interpreted.
 */
public final class TaskDispatcher2 implements Runnable {
    /**
     * Selects the branch of run. Values 0 to 28 have their own case, and any other value,
     * including 29, runs the default branch.
     */
    public final byte kind;
    /**
     * What target and payload must be depends on kind. run casts them without checks, so a wrong
     * pairing fails with ClassCastException only when the task runs.
     */
    public final Object target;
    public final Object payload;

    /**
     * Fixed to kind 4, with str as a media command. "toggle", "previous" and "next" are acted on,
     * and any other string ends with a false result.
     */
    public TaskDispatcher2(String str, ControlCenter controlCenter) {
        this.kind = (byte) 4;
        this.target = controlCenter;
        this.payload = str;
    }

    /**
     * The caller chooses b and must pass a target and payload of the types that case casts to.
     */
    public TaskDispatcher2(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Sets the label text, then animates its alpha to 1 over 600 ms.
                CardHolder holder = (CardHolder) this.target;
                String text = (String) this.payload;
                GlassInkTextView glassInkTextView = holder.label;
                glassInkTextView.setText(text);
                glassInkTextView.animate().alpha(1.0f).setDuration(600).start();
                return;
            case 1:
                AppSwitcherActivity appSwitcherActivity = (AppSwitcherActivity) this.target;
                AppInfo appInfo = (AppInfo) this.payload;
                int i = AppSwitcherActivity.cardLayout;
                String str = appInfo.packageName;
                // Killing is skipped when the package name is empty or is this app's own package,
                // but the recent-list and card cleanup below still runs.
                if (str.length() != 0 && !str.equals(appSwitcherActivity.getPackageName())) {
                    try {
                        // Any failure here is ignored, including a null service caught through
                        // getClass. The AppKiller thread is started either way.
                        Object systemService = appSwitcherActivity.getSystemService("activity");
                        systemService.getClass();
                        ((ActivityManager) systemService).killBackgroundProcesses(str);
                    } catch (Throwable unused) {
                    }
                    // Runs in addition to killBackgroundProcesses, on its own thread named
                    // "tigris-close-app".
                    new Thread(new AppKiller(appSwitcherActivity, str, (byte) 0), "tigris-close-app").start();
                }
                // The recent list is stored as one "|"-separated string. It is rebuilt without
                // blank entries and without the dismissed package.
                SharedPreferences sharedPreferences = appSwitcherActivity.getSharedPreferences("tigris_recent_apps", 0);
                String string = sharedPreferences.getString("packages", "");
                Iterable<String> split = StringUtils2.split(string == null ? "" : string, new char[] {'|'}, 6);
                ArrayList arrayList = new ArrayList();
                for (String str2 : split) {
                    if (!StringUtils2.isBlank(str2)) {
                        // Every entry equal to the dismissed package is dropped, so any duplicates
                        // of it vanish too.
                        if (!str2.equals(str)) {
                            arrayList.add(str2);
                        }
                    }
                }
                Set emptySet = EmptySets.EMPTY;
                Set<String> stringSet = sharedPreferences.getStringSet("dismissed_cards", emptySet);
                // The set from getStringSet is copied before the add, because SharedPreferences
                // does not allow the returned instance to be modified.
                Set<String> copyOf = CollectionUtils2.copyOf(stringSet == null ? emptySet : stringSet);
                copyOf.add(str);
                // One editor writes both keys, and apply commits them asynchronously.
                sharedPreferences.edit().putString("packages", CollectionUtils2.join(arrayList, "|", null, 62)).putStringSet("dismissed_cards", copyOf).apply();
                try {
                    // Deleting the saved screenshot is best effort, and errors are ignored.
                    ScreenshotStore.getShotFile(appSwitcherActivity, str).delete();
                } catch (Throwable unused2) {
                }
                Iterable<AppInfo> iterable = appSwitcherActivity.apps;
                ArrayList arrayList2 = new ArrayList();
                for (AppInfo appInfo2 : iterable) {
                    // Every entry with the dismissed package name is removed from the in-memory
                    // list as well.
                    if (!((AppInfo) appInfo2).packageName.equals(str)) {
                        arrayList2.add(appInfo2);
                    }
                }
                appSwitcherActivity.apps = arrayList2;
                int i2 = appSwitcherActivity.selectedIndex;
                int size = arrayList2.size() - 1;
                // With 3 apps and index 2 selected, removing one leaves 2 apps, so size - 1 = 1
                // and the index is clamped to 1. With no apps left the upper bound becomes 0.
                appSwitcherActivity.selectedIndex = MathUtils.coerceIn(i2, 0, size >= 0 ? size : 0);
                appSwitcherActivity.refreshList();
                // When the last card is gone, the switcher marks itself auto-closed and finishes.
                if (appSwitcherActivity.apps.isEmpty()) {
                    appSwitcherActivity.autoClosed = true;
                    appSwitcherActivity.finish();
                    return;
                }
                return;
            case 2:
                HomeHost homeHost = (HomeHost) this.target;
                Monitor monitor = (Monitor) this.payload;
                // The empty block only acquires and releases monitor's lock, so this waits until
                // any thread holding that lock lets go.
                synchronized (monitor) {
                }
                ScreenState screenState = homeHost.screenState;
                int i3 = BinarySearch.sdkLevel;
                ContentRouter eventCollector = screenState.player.analytics;
                // Reports through the player's analytics collector, building the request from the
                // queue's reading period.
                eventCollector.send(eventCollector.createRequest((MediaPeriodId) eventCollector.queue.readingPeriod), 1013, new TaggedFunctions((byte) 18));
                return;
            case 3:
                EffectPlayer effectPlayer = (EffectPlayer) this.target;
                File file = (File) this.payload;
                // Makes sure a WAV file exists for each ClockSound and loads it into the sound
                // pool, stopping as soon as the player is released.
                for (ClockSound clockSound : ClockSound.values()) {
                    if (effectPlayer.released) {
                        return;
                    }
                    // Files are named after the sound key, so an existing file is reused and only
                    // missing ones are generated.
                    File file2 = new File(file, clockSound.key + "_v1.wav");
                    Object obj;
                    try {
                        if (!file2.isFile()) {
                            // Builds the WAV bytes from the sound's raw data and writes them in
                            // one call.
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            try {
                                fileOutputStream.write(EffectPlayer.toWav(EffectPlayer.rawData(clockSound)));
                            } catch (Throwable th2) {
                                // close the stream, keeping the write failure as the primary error
                                StringUtils.closeSuppressed(fileOutputStream, th2);
                                throw th2;
                            }
                            fileOutputStream.close();
                        }
                        // released is checked again under the player's lock, because it may have
                        // been set while the file was being written.
                        synchronized (effectPlayer) {
                            if (!effectPlayer.released) {
                                effectPlayer.soundIds.put(clockSound, Integer.valueOf(effectPlayer.soundPool.load(file2.getPath(), 1)));
                            }
                        }
                        // Success stores a shared unit value and failure an ErrorResult. The
                        // throwable extracted below is logged when it is not null.
                        obj = DeviceGuard.unitInstance;
                    } catch (Throwable th) {
                        obj = new ErrorResult(th);
                    }
                    // A failure for one sound is logged, and the loop continues with the next
                    // sound.
                    Throwable exception = Failure.getThrowable(obj);
                    if (exception != null) {
                        Log.w("ClockSounds", "could not prepare " + clockSound.key, exception);
                    }
                }
                return;
            case 4:
                // z is the command's success flag, reported back through ToggleRunnable. It stays
                // false when there is no active controller, no playback state, an unsupported
                // action or an unknown command.
                boolean z = false;
                String str3 = (String) this.payload;
                ControlCenter controlCenter = (ControlCenter) this.target;
                // "toggle" goes to togglePlayback. The other commands go through the active media
                // session's transport controls.
                if (str3.equals("toggle")) {
                    z = MathUtils.togglePlayback(controlCenter.activity);
                } else {
                    MediaController activeController = MathUtils.findActiveController(controlCenter.activity);
                    if (activeController != null) {
                        PlaybackState playbackState = activeController.getPlaybackState();
                        if (playbackState != null) {
                            long actions = playbackState.getActions();
                            // Bits 16 and 32 are PlaybackState's ACTION_SKIP_TO_PREVIOUS and
                            // ACTION_SKIP_TO_NEXT, so a skip is sent only when the session
                            // advertises that action.
                            if (!str3.equals("previous")) {
                                if (str3.equals("next") && (actions & 32) != 0) {
                                    Object obj2;
                                    try {
                                        activeController.getTransportControls().skipToNext();
                                        obj2 = Boolean.valueOf(true);
                                    } catch (Throwable th4) {
                                        obj2 = new ErrorResult(th4);
                                    }
                                    // An exception from the transport controls becomes false
                                    // instead of propagating.
                                    if (obj2 instanceof ErrorResult) {
                                        obj2 = false;
                                    }
                                    z = ((Boolean) obj2).booleanValue();
                                }
                            } else if ((actions & 16) != 0) {
                                Object obj3;
                                try {
                                    activeController.getTransportControls().skipToPrevious();
                                    obj3 = Boolean.valueOf(true);
                                } catch (Throwable th5) {
                                    obj3 = new ErrorResult(th5);
                                }
                                if (obj3 instanceof ErrorResult) {
                                    obj3 = false;
                                }
                                z = ((Boolean) obj3).booleanValue();
                            }
                        }
                    }
                }
                // Posting to rootLayout runs the follow-up on that view's UI thread.
                controlCenter.rootLayout.post(new ToggleRunnable(z, controlCenter, (byte) 0));
                return;
            case 5:
                View view = (View) this.target;
                ControlCenter controlCenter2 = (ControlCenter) this.payload;
                // The reveal happens only while the view still has focus, so a request is skipped
                // once focus has moved elsewhere.
                if (view.isFocused()) {
                    ControlCenter.revealFrom(controlCenter2, view);
                    return;
                }
                return;
            case 6:
                ControlCenter controlCenter3 = (ControlCenter) this.target;
                controlCenter3.statusLabel.setText(((ChannelInfo) this.payload).getLabel());
                return;
            case 7:
                ControlCenter controlCenter4 = (ControlCenter) this.target;
                FocusRequest focusRequest = (FocusRequest) this.payload;
                // The slider is rebound only while the control center is visible and the slider
                // does not already hold focus.
                if (controlCenter4.visible && !controlCenter4.volumeSlider.hasFocus()) {
                    controlCenter4.volumeSlider.bind(focusRequest);
                    return;
                }
                return;
            case 8:
                ControlCenter controlCenter5 = (ControlCenter) this.target;
                InputSource inputSource = (InputSource) this.payload;
                InputEventHub eventBus = controlCenter5.wallpaperLoader;
                // getClass acts as a null check on the hub before posting.
                eventBus.getClass();
                eventBus.post(inputSource);
                return;
            case 9:
                AudioSinkListener drmSessionHolder = (AudioSinkListener) this.target;
                ScriptRequest scriptRequest = (ScriptRequest) this.payload;
                // The request is forwarded to the playback host's HomeHost and run there as
                // CommandRunnable kind 2.
                HomeHost homeHost2 = ((PlaybackHost) drmSessionHolder.host).playbackTarget;
                Handler handler = homeHost2.handler;
                // Without a handler, the request is dropped without notice.
                if (handler != null) {
                    handler.post(new CommandRunnable(homeHost2, scriptRequest, (byte) 2));
                    return;
                }
                return;
            case 10:
                CarouselToken createAppHolder = (CarouselToken) this.target;
                PlayerUpdate playerUpdate = (PlayerUpdate) this.payload;
                // Updates arrive in batches, and pendingOps drops by each update's count. The
                // state is applied only when it reaches 0: for example, 3 pending minus a count of
                // 2 leaves 1 and returns early.
                createAppHolder.pendingOps -= playerUpdate.count;
                // A flagged update records its playlist index and marks a reset as pending until
                // the batch completes.
                if (playerUpdate.flag) {
                    createAppHolder.playlistIndex = playerUpdate.index;
                    createAppHolder.pendingReset = true;
                }
                if (createAppHolder.pendingOps == 0) {
                    Timeline timeline = ((MediaPeriodInfo) playerUpdate.info).timeline;
                    // Going from a non-empty timeline to an empty one forgets the current window
                    // (-1) and the position (0).
                    if (!createAppHolder.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        createAppHolder.currentWindowIndex = -1;
                        createAppHolder.currentPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The combined timeline's per-source timelines are copied onto the
                        // playlist entries in order. checkArgument requires both to have the same
                        // count.
                        List asList = Arrays.asList(((HolderListTimeline) timeline).timelines);
                        AppContext.checkArgument(asList.size() == createAppHolder.playlist.size());
                        for (int i4 = 0; i4 < asList.size(); i4++) {
                            ((SourceTimelineHolder) createAppHolder.playlist.get(i4)).sourceTimeline = (Timeline) asList.get(i4);
                        }
                    }
                    // z2 marks a position discontinuity. j stays at -9223372036854775807 unless
                    // one is found.
                    boolean z2 = false;
                    long j = -9223372036854775807L;
                    if (createAppHolder.pendingReset) {
                        // A pending reset counts as a discontinuity when the new period id or
                        // position differs from what playbackInfo requested.
                        if (!((MediaPeriodInfo) playerUpdate.info).periodId.equals(createAppHolder.playbackInfo.periodId) || ((MediaPeriodInfo) playerUpdate.info).positionUs != createAppHolder.playbackInfo.requestedPositionUs) {
                            z2 = true;
                        }
                        if (z2) {
                            // For a content period on a non-empty timeline, the period is looked
                            // up by uid into tempPeriod to get its window offset.
                            if (!timeline.isEmpty() && !((MediaPeriodInfo) playerUpdate.info).periodId.isAd()) {
                                MediaPeriodInfo mediaPeriodInfo = (MediaPeriodInfo) playerUpdate.info;
                                MediaPeriodId mediaPeriodId = mediaPeriodInfo.periodId;
                                long j2 = mediaPeriodInfo.positionUs;
                                Object obj4 = mediaPeriodId.periodUid;
                                Period period = createAppHolder.tempPeriod;
                                timeline.getPeriodByUid(obj4, period);
                                // For a content period, j is the position plus the period's
                                // positionInWindowUs: 2000000 plus 10000000 gives 12000000 us. Ads
                                // and empty timelines use the position alone.
                                j = period.positionInWindowUs + j2;
                            } else {
                                PlayerUpdate playerUpdate2 = playerUpdate;
                                j = ((MediaPeriodInfo) playerUpdate2.info).positionUs;
                            }
                        }
                    }
                    // pendingReset is cleared before the batch is applied, so the next batch
                    // starts without it.
                    createAppHolder.pendingReset = false;
                    // Applies the batch with the discontinuity flag, the recorded playlist index
                    // and j.
                    createAppHolder.updateMediaPeriod((MediaPeriodInfo) playerUpdate.info, 1, z2, createAppHolder.playlistIndex, j, -1, false);
                    return;
                }
                return;
            case 11:
                HomeActivity homeActivity = (HomeActivity) this.target;
                String str4 = (String) this.payload;
                int i5 = HomeActivity.STABLE;
                // Builds categories for the normalised interval, refreshes them and advances the
                // slot by "wall_minutes", which defaults to 30.
                WallpaperCategories wallpaperCategories = new WallpaperCategories(homeActivity, HomeHelpers.normalizeInterval(str4));
                try {
                    wallpaperCategories.refresh(false);
                    TvHomePrefs tvHomePrefs = homeActivity.prefs;
                    // Whatever is thrown for missing prefs is caught below, so it only skips the
                    // slot advance.
                    if (tvHomePrefs == null) {
                        StringUtils.requireField("prefs");
                        throw null;
                    }
                    wallpaperCategories.advanceSlot(tvHomePrefs.prefs.getInt("wall_minutes", 30), false);
                } catch (Throwable unused3) {
                }
                // currentFile is read even after a failure, and the loading flag is cleared before
                // the load is posted to the handler as BitmapLoadTask kind 1.
                File currentFile = wallpaperCategories.currentFile();
                homeActivity.wallpaperLoading = false;
                homeActivity.handler.post(new BitmapLoadTask(homeActivity, str4, currentFile, (byte) 1));
                return;
            case 12:
                HomeActivity homeActivity2 = (HomeActivity) this.target;
                View view2 = (View) this.payload;
                // Clears bouncedTile only if it still refers to this view, so a later bounce on
                // another tile is kept.
                if (homeActivity2.bouncedTile == view2) {
                    homeActivity2.bouncedTile = null;
                    return;
                }
                return;
            case 13:
                HomeActivity homeActivity3 = (HomeActivity) this.target;
                City city = (City) this.payload;
                String str5 = city.name;
                int i6 = HomeActivity.STABLE;
                Object obj5 = null;
                Context applicationContext = homeActivity3.getApplicationContext();
                applicationContext.getClass();
                double d = city.longitude;
                double d2 = city.latitude;
                // The cache is tried first with 1800000L. The network is used only on a miss, and
                // after a fetch failure the cache is tried again with 21600000L.
                WeatherData loadCachedWeather = MathUtils.loadCachedWeather(applicationContext, city, 1800000L);
                if (loadCachedWeather == null) {
                    double abs = Math.abs(d2);
                    // abs(x) <= Double.MAX_VALUE is false for NaN and infinities, so both
                    // coordinates must be finite, with latitude within ±90 and longitude within
                    // ±180. A latitude of 95 skips the fetch and posts null.
                    if (abs <= Double.MAX_VALUE && Math.abs(d) <= Double.MAX_VALUE && -90.0d <= d2 && d2 <= 90.0d && -180.0d <= d && d <= 180.0d) {
                        try {
                            JSONObject fetchJson = MathUtils.fetchJson(("https://api.open-meteo.com/v1/forecast?latitude=" + d2 + "&longitude=" + d) + "&current=temperature_2m,weather_code&daily=temperature_2m_max,temperature_2m_min&forecast_days=1&timezone=auto");
                            JSONObject jSONObject = fetchJson.getJSONObject("current");
                            // getJSONObject, getDouble and getInt throw JSONException when the
                            // field is missing, which also leads to the cache fallback.
                            double optDouble = jSONObject.getDouble("temperature_2m");
                            int optInt = jSONObject.getInt("weather_code");
                            double abs2 = Math.abs(optDouble);
                            // A non-finite temperature throws here, and the catch below turns that
                            // into the cache fallback.
                            if (!(abs2 <= Double.MAX_VALUE)) {
                                throw new IllegalStateException("Missing temperature");
                            }
                            Integer valueOf = null;
                            Integer valueOf2 = null;
                            // The daily block is optional. High and low come from the first array
                            // element, and a missing or non-numeric value reads as NaN and leaves
                            // them null.
                            JSONObject optJSONObject = fetchJson.optJSONObject("daily");
                            if (optJSONObject != null) {
                                JSONArray optJSONArray2 = optJSONObject.optJSONArray("temperature_2m_max");
                                if (optJSONArray2 != null) {
                                    double optDouble2 = optJSONArray2.optDouble(0, Double.NaN);
                                    if (Math.abs(optDouble2) <= Double.MAX_VALUE) {
                                        valueOf2 = Integer.valueOf(AppContext.roundToInt(optDouble2));
                                    }
                                }
                            }
                            if (optJSONObject != null) {
                                JSONArray optJSONArray = optJSONObject.optJSONArray("temperature_2m_min");
                                if (optJSONArray != null) {
                                    double optDouble3 = optJSONArray.optDouble(0, Double.NaN);
                                    if (Math.abs(optDouble3) <= Double.MAX_VALUE) {
                                        valueOf = Integer.valueOf(AppContext.roundToInt(optDouble3));
                                    }
                                }
                            }
                            // The fetch time and rounded temperature go into both the returned
                            // WeatherData and the saved JSON, so the two match.
                            long fetchedAt = System.currentTimeMillis();
                            int temperature = AppContext.roundToInt(optDouble);
                            WeatherData weatherData = new WeatherData(str5, city.latitude, city.longitude, temperature, valueOf2, valueOf, optInt, fetchedAt);
                            // The fresh forecast is saved as JSON under "forecast" in
                            // "weather-data", with an absent high or low stored as
                            // JSONObject.NULL.
                            applicationContext.getSharedPreferences("weather-data", 0).edit().putString("forecast", new JSONObject().put("city", str5).put("lat", d2).put("lon", d).put("temp", temperature).put("code", optInt).put("high", valueOf2 == null ? JSONObject.NULL : valueOf2).put("low", valueOf == null ? JSONObject.NULL : valueOf).put("at", fetchedAt).toString()).apply();
                            obj5 = weatherData;
                        } catch (Exception unused4) {
                            // Any exception from the fetch or parsing lands here, and this
                            // fallback can itself return null.
                            obj5 = MathUtils.loadCachedWeather(applicationContext, city, 21600000L);
                        }
                    }
                } else {
                    obj5 = loadCachedWeather;
                }
                // The result, WeatherData or null, is handed to the handler as BitmapLoadTask kind
                // 2.
                homeActivity3.handler.post(new BitmapLoadTask(homeActivity3, city, obj5, (byte) 2));
                return;
            case 14:
                ImageView imageView = (ImageView) this.target;
                HomeActivity controller = (HomeActivity) this.payload;
                // A null view does nothing. Otherwise the view is removed from shelfPics and the
                // control center is asked to refresh.
                if (imageView != null) {
                    ViewGroup viewGroup = controller.shelfPics;
                    if (viewGroup != null) {
                        viewGroup.removeView(imageView);
                    } else {
                        StringUtils.requireField("shelfPics");
                        throw null;
                    }
                }
                if (imageView == null) {
                    int i7 = HomeActivity.STABLE;
                    return;
                }
                ControlCenter controlCenter6 = controller.control;
                if (controlCenter6 != null) {
                    controlCenter6.requestRefresh();
                    return;
                } else {
                    StringUtils.requireField("control");
                    throw null;
                }
            case 15:
                HomeActivity controller2 = (HomeActivity) this.target;
                ShelfItem request2 = (ShelfItem) this.payload;
                int i8 = HomeActivity.STABLE;
                ShelfRepository shelfRepository = ShelfRepository.instance;
                ShelfRepository.loadCover(controller2, request2.cover);
                return;
            case 16:
                HomeActivity controller3 = (HomeActivity) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                int i9 = HomeActivity.STABLE;
                // The dock bitmap is set only while the activity is alive, the video wallpaper is
                // active and the shelf is hidden.
                if (!controller3.isDestroyed()) {
                    VideoWallpaper wallpaperSettings = controller3.videoWallpaper;
                    if (wallpaperSettings == null) {
                        StringUtils.requireField("videoWallpaper");
                        throw null;
                    }
                    if (wallpaperSettings.active && !controller3.shelfVisible) {
                        controller3.setDockBitmap(bitmap, 700);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                HomeActivity homeActivity4 = (HomeActivity) this.target;
                LoadResult loadResult = (LoadResult) this.payload;
                // The notice flag is cleared before the finishing check, so it resets even when
                // nothing is shown.
                homeActivity4.frameNoticeShown = false;
                if (!homeActivity4.isFinishing() && !homeActivity4.isDestroyed()) {
                    // With no failure, the message appears as a long toast. A failure opens a
                    // dialog with Retry and Cancel buttons instead.
                    if (loadResult.failure == null) {
                        Toast.makeText(homeActivity4, loadResult.getMessage(), 1).show();
                    } else {
                        FrameLayout frameLayout = homeActivity4.root;
                        if (frameLayout != null) {
                            OverlayDialog overlayDialog = new OverlayDialog(frameLayout);
                            String string2 = AppContext.getString(R.string.adb_failure_title);
                            overlayDialog.titleView.setText(string2);
                            overlayDialog.setMessage(loadResult.getMessage());
                            // Retry runs RetryClick kind 7, and Cancel uses the platform's cancel
                            // label.
                            OverlayDialog.addButton(overlayDialog, AppContext.getString(R.string.adb_retry), null, new RetryClick(homeActivity4, (byte) 7), 6);
                            String string3 = homeActivity4.getString(android.R.string.cancel);
                            string3.getClass();
                            OverlayDialog.addButton(overlayDialog, string3, null, new ValueProvider((byte) 11), 6);
                            homeActivity4.showPanel(overlayDialog, null);
                        } else {
                            StringUtils.requireField("root");
                            throw null;
                        }
                    }
                    // The status labels are refreshed in both cases.
                    ControlCenter controlCenter7 = homeActivity4.control;
                    if (controlCenter7 != null) {
                        controlCenter7.updateStatusLabels();
                        return;
                    } else {
                        StringUtils.requireField("control");
                        throw null;
                    }
                }
                return;
            case 18:
                HomeActivity homeActivity5 = (HomeActivity) this.target;
                InputSource inputSource2 = (InputSource) this.payload;
                int i10 = HomeActivity.STABLE;
                ((InputEventHub) homeActivity5.deferred.get()).post(inputSource2);
                return;
            case 19:
                BootIntroController bootIntroController = (BootIntroController) this.target;
                Bitmap bitmap2 = (Bitmap) this.payload;
                ImageResult imageResult = null;
                Object obj6;
                try {
                    obj6 = ImageResult.decode(bitmap2);
                } catch (Throwable th6) {
                    obj6 = new ErrorResult(th6);
                }
                // A decoding failure leaves imageResult null, and ViewFadeTask receives it that
                // way.
                if (!(obj6 instanceof ErrorResult)) {
                    imageResult = (ImageResult) obj6;
                }
                // The bitmap is recycled whether or not decoding succeeded, so it must not be used
                // once this task has run.
                bitmap2.recycle();
                // The fade is posted to contentView so that it runs on the UI thread.
                bootIntroController.contentView.post(new ViewFadeTask(bootIntroController, imageResult, (byte) 0));
                return;
            case 20:
                ((Consumer) this.target).accept((Event) this.payload);
                return;
            case 21:
                // Delivers the monitor's current state to the listener.
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) this.target;
                ((StateListener) this.payload).onState(connectivityMonitor.getState());
                return;
            case 22:
                ((Player) this.target).attach((SeekableStream) this.payload);
                return;
            case 23:
                TextView textView = (TextView) this.target;
                Object[] formatArgs = new Object[1];
                WallpaperCategories wallpaperCategories2 = (WallpaperCategories) this.payload;
                int num = SettingsActivity.TEXT_PRIMARY;
                // The number of category files becomes the single format argument of the settings
                // string.
                formatArgs[0] = wallpaperCategories2.listFiles().size();
                Context appContext = AppContext.appContext;
                // The string needs AppContext.appContext. If it is unset, setText is not reached
                // and throwIllegalState is called.
                if (appContext != null) {
                    String string4 = appContext.getResources().getString(R.string.i18n_settingsactivity_071, Arrays.copyOf(formatArgs, 1));
                    string4.getClass();
                    textView.setText(string4);
                } else {
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                }
                return;
            case 24:
                TextView textView2 = (TextView) this.target;
                int num2 = SettingsActivity.TEXT_PRIMARY;
                textView2.setText(((ChannelInfo) this.payload).getLabel());
                return;
            case 25:
                // Hands an accepted socket to the forwarder's client handler.
                DadbForwarding.handleClient((TcpForwarder) this.target, (Socket) this.payload);
                return;
            case 26:
                UpdateActivity updateActivity = (UpdateActivity) this.target;
                LinearLayout linearLayout = (LinearLayout) this.payload;
                boolean showing = UpdateActivity.resumed;
                if (!updateActivity.isFinishing() && !updateActivity.isDestroyed()) {
                    // The row's bounds are converted into the column's coordinates so they can be
                    // compared with the scroll position, keeping a 12 dp margin.
                    Rect rect = new Rect(0, 0, linearLayout.getWidth(), linearLayout.getHeight());
                    ViewGroup viewGroup2 = updateActivity.column;
                    if (viewGroup2 == null) {
                        StringUtils.requireField("column");
                        throw null;
                    }
                    viewGroup2.offsetDescendantRectToMyCoords(linearLayout, rect);
                    int dpToPx = HomeHelpers.dpToPx(updateActivity, 12);
                    ScrollView options = updateActivity.options;
                    if (options == null) {
                        StringUtils.requireField("options");
                        throw null;
                    }
                    // scroll just enough to keep the focused row inside the visible area
                    int scrollTarget;
                    // If 12 dp is 24 px, with scrollY 100 and a height of 400, a row top of 80
                    // gives 56. A row bottom of 520, which is past 476, gives 144.
                    if (rect.top < options.getScrollY() + dpToPx) {
                        scrollTarget = rect.top - dpToPx;
                    } else if (rect.bottom > options.getScrollY() + options.getHeight() - dpToPx) {
                        scrollTarget = (rect.bottom - options.getHeight()) + dpToPx;
                    } else {
                        scrollTarget = options.getScrollY();
                    }
                    // The target is clamped to the range 0 to column height minus scroll height,
                    // and a negative range collapses to 0.
                    int maxScroll = viewGroup2.getHeight() - options.getHeight();
                    options.smoothScrollTo(0, MathUtils.coerceIn(scrollTarget, 0, maxScroll < 0 ? 0 : maxScroll));
                    return;
                }
                return;
            case 27:
                UpdateActivity updateActivity2 = (UpdateActivity) this.target;
                ImageView imageView2 = (ImageView) this.payload;
                boolean showing2 = UpdateActivity.resumed;
                // The screenshot is taken on the running thread. Blurring happens only with the
                // extreme-glass preference, and a blur failure leaves blurResult null.
                Bitmap screenshot = DeviceGuard.cleanerInstance.getScreenshot(updateActivity2);
                BlurResult blurResult = null;
                if (new TvHomePrefs(updateActivity2).isExtremeGlass()) {
                    Object obj8;
                    try {
                        obj8 = MathUtils.blurBitmap(screenshot, GlassDrawable.blurLevel);
                    } catch (Throwable th7) {
                        obj8 = new ErrorResult(th7);
                    }
                    if (!(obj8 instanceof ErrorResult)) {
                        blurResult = (BlurResult) obj8;
                    }
                }
                // Both images go to the UI thread through BackgroundTask kind 3.
                updateActivity2.runOnUiThread(new BackgroundTask(updateActivity2, imageView2, screenshot, blurResult, (byte) 3));
                return;
            case 28:
                DeferredAction2 updateTask = (DeferredAction2) this.target;
                Activity activity = (UpdateActivity) this.payload;
                boolean showing3 = UpdateActivity.resumed;
                Object outcome;
                try {
                    // The outcome's throwable, null on success, is passed to the UI thread as kind
                    // 29, which the default branch handles.
                    outcome = updateTask.invoke();
                } catch (Throwable th9) {
                    outcome = new ErrorResult(th9);
                }
                Throwable failure = Failure.getThrowable(outcome);
                activity.runOnUiThread(new TaskDispatcher2(activity, failure, (byte) 29));
                return;
            default:
                UpdateActivity updateActivity3 = (UpdateActivity) this.target;
                Throwable th8 = (Throwable) this.payload;
                // checking is cleared before the finishing check, so it resets even when the
                // activity is closing.
                updateActivity3.checking = false;
                if (!updateActivity3.isFinishing() && !updateActivity3.isDestroyed()) {
                    if (th8 != null) {
                        // A failure without a message falls back to a localized string, which
                        // needs AppContext.appContext.
                        String message = th8.getMessage();
                        if (message == null) {
                            Context context = AppContext.appContext;
                            if (context != null) {
                                message = HttpUtils.getResourceString(context, R.string.i18n_updates_024);
                            } else {
                                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                                return;
                            }
                        }
                        Toast.makeText(updateActivity3, message, 1).show();
                    }
                    // Also reached on success, when the throwable is null.
                    updateActivity3.refreshItems();
                    return;
                }
                return;
        }
    }
}
