/*
 * Implements several callback interfaces in one object: the constructor captures two objects and a
 * kind byte, and each method casts first and second to the types its task needs, failing with
 * ClassCastException on a mismatch. create builds one track info per format of a track group,
 * video infos with a pixel cap for kind 2 and text infos otherwise. accept, the two-argument
 * invoke and onFormatChanged forward media and analytics events to listeners. call, also reached
 * through invoke(Object), switches on kind to decide a screen-off shutdown, test power state,
 * filter strings, save settings, start downloads or report update progress.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

import dadb.Dadb;

import java.util.List;
import java.util.Set;

public final class TaskDispatcher implements TrackInfoFactory, ListenerInvoker, Function1, Consumer, Callback {
    /**
     * Selects the branch in create and call. accept, the two-argument invoke and onFormatChanged
     * do not read it.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public List create(int index, TrackGroup group, int[] support) {
        // first is read as SelectionParams for every kind. Only kind 2 reads second as a per-group int array.
        SelectionParams parameters = (SelectionParams) this.first;
        switch (kind) {
            case 2: {
                // Support value for the whole group at position index, so second must hold at
                // least index + 1 entries.
                int groupSupport = ((int[]) this.second)[index];
                int viewportWidth = parameters.viewportWidth;
                int viewportHeight = parameters.viewportHeight;
                boolean orientationMayChange = parameters.viewportOrientationMayChange;
                // Smallest pixel count among the formats that nearly fill the viewport.
                int maxPixels;
                // An Integer.MAX_VALUE in either viewport dimension means unbounded, so no cap is
                // computed and every format passes the check at the end.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int i = 0; i < group.length; i++) {
                        Format format = group.formats[i];
                        int width = format.width;
                        int height = format.height;
                        if (width > 0 && height > 0) {
                            int boundWidth;
                            int boundHeight;
                            // When orientation may change and the format's landscape or portrait
                            // shape differs from the viewport's, the bounds are swapped. For
                            // example, a 1080x1920 viewport gives 1920x1080 bounds for a 1920x1080
                            // format.
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                boundWidth = viewportHeight;
                                boundHeight = viewportWidth;
                            } else {
                                boundWidth = viewportWidth;
                                boundHeight = viewportHeight;
                            }

                            // Cross-multiplying compares aspect ratios without division, and size
                            // becomes the largest box with the format's ratio that fits the
                            // bounds, rounded up. For 1280x720 in 1920x1080 both products are
                            // 1382400, so size is 1920x1080.
                            int scaledWidth = width * boundHeight;
                            int scaledHeight = height * boundWidth;
                            Point size;
                            if (scaledWidth >= scaledHeight) {
                                size = new Point(boundWidth, BinarySearch.ceilDivide(scaledHeight, width));
                            } else {
                                size = new Point(BinarySearch.ceilDivide(scaledWidth, height), boundHeight);
                            }

                            int currentWidth = format.width;
                            int pixels = currentWidth * height;
                            // A format counts only if it reaches 98% of that box in both
                            // dimensions, and the smallest such format sets the cap. With bounds
                            // 1920x1080, 1280x720 fails (1280 < 1881) while 1920x1080 qualifies
                            // and sets maxPixels to 2073600.
                            if (currentWidth >= (int) (size.x * 0.98F) && height >= (int) (size.y * 0.98F)
                                    && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }

                ImmutableList.Builder builder = ImmutableList.builder();
                for (int i = 0; i < group.length; i++) {
                    Format format = group.formats[i];
                    int pixelCount;
                    // A -1 dimension means an unknown size, which is marked with pixelCount -1.
                    if (format.width != -1 && format.height != -1) {
                        pixelCount = format.width * format.height;
                    } else {
                        pixelCount = -1;
                    }
                    // Without a cap every format passes. With maxPixels 2073600, 1920x1080 passes,
                    // while 3840x2160 (8294400) and any unknown size fail.
                    boolean withinMaxPixels = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    // support[i] is the per-format value and groupSupport the per-group value, so
                    // support must hold at least group.length entries.
                    builder.add(new VideoTrackInfo(index, group, i, parameters, support[i], groupSupport, withinMaxPixels));
                }
                return builder.build();
            }
            default: {
                // In other kinds second is a String handed unchanged to every TextTrackInfo.
                String preference = (String) this.second;
                ImmutableList.Builder builder = ImmutableList.builder();
                for (int i = 0; i < group.length; i++) {
                    builder.add(new TextTrackInfo(index, group, i, parameters, support[i], preference));
                }
                return builder.build();
            }
        }
    }

    @Override
    public void accept(Object listener) {
        // first supplies the window index and period id, second the load data, and the listener
        // must be a MediaLoadListener.
        DrmInitContext dispatcher = (DrmInitContext) this.first;
        LoadSource data = (LoadSource) this.second;
        ((MediaLoadListener) listener).onUpstreamDiscarded(dispatcher.windowIndex, dispatcher.mediaPeriodId, data);
    }

    @Override
    public void invoke(Object listener, SparseBooleanArray flags) {
        ContentRouter source = (ContentRouter) this.first;
        Object value = this.second;
        // The listener must be both an AnalyticsListener and a MetricsListener. second is passed
        // through unchanged as the first event argument.
        AnalyticsListener target = (AnalyticsListener) listener;
        // The event pairs the given flags with source.eventTimes.
        AnalyticsEvents event = new AnalyticsEvents(flags, source.eventTimes);
        ((MetricsListener) target).onEvents(value, event);
    }

    @Override
    public Object call(Object argument) {
        switch (kind) {
            case 4: {
                DeferredAction isEnabled = (DeferredAction) first;
                Context context = (Context) second;
                Dadb dadb = (Dadb) argument;
                // Kind 4 answers whether to shut down after screen-off, and the answer stays false
                // unless every check below passes.
                boolean shutdown = false;
                if ((Boolean) isEnabled.invoke()) {
                    String output;
                    try {
                        // Runs dumpsys power over the Dadb connection and parses its combined
                        // output below.
                        output = dadb.shell("dumpsys power").getAllOutput();
                    } catch (Exception e) {
                        // LocalAdb.runShell reports the failure; Java sees dadb's checked exceptions here.
                        throw new IllegalStateException(e);
                    }
                    boolean interactive = context.getSystemService(PowerManager.class).isInteractive();
                    long uptime = SystemClock.uptimeMillis();
                    // Shut down only after a recent power-button sleep confirmed by dumpsys.
                    ScreenOffCheck check;
                    // The checks run in order: display interactive, blank output, wakefulness,
                    // sleep reason, sleep time. The first one that fails fixes the logged reason
                    // and a false verdict.
                    if (interactive) {
                        check = new ScreenOffCheck("display is already interactive", false);
                    } else if (output != null && !StringUtils2.isBlank(output)) {
                        String wakefulness = MathUtils.findPropertyValue(output, "mWakefulness");
                        // Only Asleep or Dozing go on to the sleep reason check. Any other state
                        // gives a false check whose reason names that state.
                        if (!StringUtils.areEqual(wakefulness, "Asleep") && !StringUtils.areEqual(wakefulness, "Dozing")) {
                            check = new ScreenOffCheck(HttpUtils.concatStrings("display state is ", wakefulness), false);
                        } else {
                            String sleepReason = MathUtils.findPropertyValue(output, "mLastSleepReason");
                            // Only power_button continues, and a missing reason is logged as
                            // unavailable.
                            if (!StringUtils.areEqual(sleepReason, "power_button")) {
                                check = new ScreenOffCheck(
                                        "sleep reason is ".concat(sleepReason == null ? "unavailable" : sleepReason), false);
                            } else {
                                String sleepTimeText = MathUtils.findPropertyValue(output, "mLastSleepTime");
                                Long sleepTime;
                                if (sleepTimeText != null && (sleepTime = NumberUtils.parseLongOrNull(sleepTimeText)) != null) {
                                    long sleptAt = sleepTime;
                                    // The sleep time is compared with the uptimeMillis read above.
                                    // It must be positive, not later than that value and at most
                                    // 5000 ms earlier: with uptime 100000, 96500 passes (3500 ms)
                                    // and 94000 fails (6000 ms).
                                    if (sleptAt > 0L && sleptAt <= uptime && uptime - sleptAt <= 5000L) {
                                        check = new ScreenOffCheck("recent system-confirmed power button sleep", true);
                                    } else {
                                        check = new ScreenOffCheck("power key event is not recent", false);
                                    }
                                } else {
                                    check = new ScreenOffCheck("sleep time is unavailable", false);
                                }
                            }
                        }
                    } else {
                        check = new ScreenOffCheck("sleep reason is unavailable", false);
                    }

                    boolean confirmed = check.shutdown;
                    // Every verdict is logged with its reason, whether or not shutdown follows.
                    Log.i("TigrisPower", "screen-off shutdown=" + confirmed + ": " + check.reason);
                    // The switch and the display state are read again after the dumpsys call.
                    // Shutdown needs the switch still on and the display still not interactive.
                    if (confirmed && (Boolean) isEnabled.invoke()
                            && !context.getSystemService(PowerManager.class).isInteractive()) {
                        shutdown = true;
                    }
                }

                return shutdown;
            }
            case 5: {
                // Kind 5 is true only when the switch is on and the display is interactive. The
                // switch is checked first, so PowerManager is not queried when it is off.
                ListSequence isEnabled = (ListSequence) first;
                Context context = (Context) second;
                return (Boolean) isEnabled.invoke()
                        && context.getSystemService(PowerManager.class).isInteractive();
            }
            case 7: {
                Set included = (Set) first;
                Set excluded = (Set) second;
                String value = (String) argument;
                // Kind 7 keeps strings that are in included and not in excluded, so a value in
                // both sets is rejected.
                return included.contains(value) && !excluded.contains(value);
            }
            case 8: {
                SettingsActivity activity = (SettingsActivity) first;
                TextView label = (TextView) second;
                City city = (City) argument;
                // Kind 8 saves the chosen city as three string preferences and then shows its
                // name. Each read of activity.prefs must find it non-null.
                String name = city.name;
                TvHomePrefs cityPrefs = activity.prefs;
                // If throwUninitializedProperty returns, throw null raises NullPointerException, so nothing below runs
                // without prefs.
                if (cityPrefs == null) {
                    StringUtils.throwUninitializedProperty("prefs");
                    throw null;
                }
                HttpUtils.putStringPref(cityPrefs.prefs, "weather_city", name);
                TvHomePrefs latitudePrefs = activity.prefs;
                if (latitudePrefs == null) {
                    StringUtils.throwUninitializedProperty("prefs");
                    throw null;
                }
                // Coordinates are stored as text via String.valueOf, so 51.5 is saved as "51.5".
                // Each apply commits a separate edit.
                latitudePrefs.prefs.edit().putString("weather_latitude", String.valueOf(city.latitude)).apply();
                TvHomePrefs longitudePrefs = activity.prefs;
                if (longitudePrefs == null) {
                    StringUtils.throwUninitializedProperty("prefs");
                    throw null;
                }
                longitudePrefs.prefs.edit().putString("weather_longitude", String.valueOf(city.longitude)).apply();
                label.setText(name);
                // Kinds 8 to 11 return this shared unit value when they finish.
                return DeviceGuard.unitInstance;
            }
            case 9: {
                SettingsActivity activity = (SettingsActivity) first;
                // Kind 9 only opens the settings page for the captured mode.
                HomeMode mode = (HomeMode) second;
                activity.openPage(mode);
                return DeviceGuard.unitInstance;
            }
            case 10: {
                SettingsActivity activity = (SettingsActivity) first;
                AssetSource asset = (AssetSource) second;
                TextView view = (TextView) argument;
                // Kind 10 starts a download at most once per asset id while that id stays in
                // downloadingAssets, so repeated taps do nothing. If I18n.context is null, the id
                // remains marked and no thread starts.
                if (!activity.downloadingAssets.contains(asset.id)) {
                    activity.downloadingAssets.add(asset.id);
                    Context i18nContext = I18n.context;
                    if (i18nContext == null) {
                        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                        return null;
                    }
                    String text = i18nContext.getResources().getString(R.string.asset_downloading);
                    view.setText(text);
                    Context applicationContext = activity.getApplicationContext();
                    // The download runs on its own thread with the application context, after the
                    // label already shows the downloading text.
                    new Thread(new AssetDownload(activity, applicationContext, asset, (byte) 0)).start();
                }
                return DeviceGuard.unitInstance;
            }
            case 11: {
                SettingsActivity activity = (SettingsActivity) first;
                AppInfo app = (AppInfo) second;
                TvHomePrefs prefs = activity.prefs;
                if (prefs == null) {
                    StringUtils.throwUninitializedProperty("prefs");
                    throw null;
                }
                // Kind 11 stores the package first. SharedPreferences.apply updates the in-memory
                // value at once, so refreshShelf sees the new package.
                prefs.prefs.edit().putString("shelf_custom_pkg", app.packageName).apply();
                activity.refreshShelf();
                return DeviceGuard.unitInstance;
            }
            default: {
                // Every kind not handled above reports download progress. argument is an Integer
                // percent used both as the format argument and as the progress value, so 42 is
                // passed twice.
                Context context = (Context) first;
                PackageTarget target = (PackageTarget) second;
                Object[] formatArgs = new Object[1];
                Integer percent = (Integer) argument;
                formatArgs[0] = percent;
                // A null argument throws NullPointerException here when it is unboxed.
                int progress = percent;
                Context i18nContext = I18n.context;
                // Without I18n.context no state is reported. The code calls throwIllegalState and
                // returns null if that call returns.
                if (i18nContext != null) {
                    SoftwareUpdater.updateState(context, target, "download",
                            HttpUtils.getFormattedString(formatArgs, 1, i18nContext.getResources(),
                                    R.string.update_download_percent),
                            progress);
                    return DeviceGuard.unitInstance;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            }
        }
    }

    /** Callback and kotlin Function1: the same result as call. */
    @Override
    public Object invoke(Object argument) {
        return call(argument);
    }

    /** Records a downstream format change of the request's period on a MetricsListener. */
    public void onFormatChanged(Object listener) {
        PeriodRequest request = (PeriodRequest) this.first;
        LoadSource data = (LoadSource) this.second;
        MetricsListener collector = (MetricsListener) (AnalyticsListener) listener;
        MediaPeriodId periodId = request.mediaPeriodId;
        // Without a period id nothing is recorded.
        if (periodId != null) {
            Format format = data.trackFormat;

            // getClass() throws NullPointerException here if data.trackFormat is null.
            format.getClass();
            // The session id comes from the collector's session manager for this timeline and
            // period, and it is stored together with the format.
            String sessionId = collector.sessionManager.sessionIdFor(request.timeline, periodId);
            PendingFormat pending = new PendingFormat(format, sessionId);
            // Kinds 0 and 2 share the video slot, kind 1 fills audio and kind 3 text. Other values
            // are ignored.
            switch (data.trackType) {
                case 0:
                case 2:
                    collector.pendingVideoFormat = pending;
                    break;
                case 1:
                    collector.pendingAudioFormat = pending;
                    break;
                case 3:
                    collector.pendingTextFormat = pending;
            }
        }

    }
}
