package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

import dadb.Dadb;

import java.util.Set;

/**
 * One class serves several callbacks. Each method casts first and second to the types its kind
 * expects, so a kind paired with the wrong objects fails with ClassCastException only when called.
 */
public final class TaskDispatcher implements sr, rr, me, Function1, y9 {
    public final byte kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public s20 a(int index, ia0 group, int[] support) {
        // first is read as ie for every kind. Only kind 2 reads second as a per-group int array.
        ie parameters = (ie) this.first;
        switch (kind) {
            case 2: {
                int groupSupport = ((int[]) this.second)[index];
                int viewportWidth = parameters.e;
                int viewportHeight = parameters.f;
                boolean orientationMayChange = parameters.g;
                // Smallest pixel count among the formats that nearly fill the viewport.
                int maxPixels;
                // If either viewport side is Integer.MAX_VALUE there is no cap, maxPixels stays
                // MAX_VALUE and every format is marked within it.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int i = 0; i < group.a; i++) {
                        nj format = group.d[i];
                        int width = format.u;
                        int height = format.v;
                        if (width > 0 && height > 0) {
                            int boundWidth;
                            int boundHeight;
                            // When orientation may change and the format's orientation differs
                            // from the viewport's, the bounds are swapped so the format is fitted
                            // to the rotated viewport.
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                boundWidth = viewportHeight;
                                boundHeight = viewportWidth;
                            } else {
                                boundWidth = viewportWidth;
                                boundHeight = viewportHeight;
                            }

                            // Aspect ratios are compared by cross-multiplying, with no division.
                            // For 1920x1080 in 1280x720 both products are 1382400, so the width
                            // bound 1280 is used in full.
                            int scaledWidth = width * boundHeight;
                            int scaledHeight = height * boundWidth;
                            Point size;
                            if (scaledWidth >= scaledHeight) {
                                size = new Point(boundWidth, tc0.e(scaledHeight, width));
                            } else {
                                size = new Point(tc0.e(scaledWidth, height), boundHeight);
                            }

                            int currentWidth = format.u;
                            int pixels = currentWidth * height;
                            // A format counts as filling the viewport when each side reaches 98%
                            // of the fitted size, truncated. A fitted width of 1280 needs at least
                            // 1254.
                            if (currentWidth >= (int) (size.x * 0.98F) && height >= (int) (size.y * 0.98F)
                                    && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }

                bp builder = ep.h();
                for (int i = 0; i < group.a; i++) {
                    nj format = group.d[i];
                    int pixelCount;
                    // -1 marks an unknown dimension. Such a format passes only when there is no
                    // pixel cap.
                    if (format.u != -1 && format.v != -1) {
                        pixelCount = format.u * format.v;
                    } else {
                        pixelCount = -1;
                    }
                    boolean withinMaxPixels = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    builder.a(new oe(index, group, i, parameters, support[i], groupSupport, withinMaxPixels));
                }
                return builder.g();
            }
            default: {
                // In other kinds second is a String handed unchanged to every le.
                String preference = (String) this.second;
                bp builder = ep.h();
                for (int i = 0; i < group.a; i++) {
                    builder.a(new le(index, group, i, parameters, support[i], preference));
                }
                return builder.g();
            }
        }
    }

    @Override
    public void accept(Object listener) {
        pf dispatcher = (pf) this.first;
        ku data = (ku) this.second;
        ((bv) listener).e(dispatcher.a, dispatcher.b, data);
    }

    @Override
    public void c(Object listener, ij flags) {
        jc source = (jc) this.first;
        th value = (th) this.second;
        e2 target = (e2) listener;
        // The event pairs the given flags with source.e.
        d2 event = new d2(flags, source.e);
        ((ou) target).d(value, event);
    }

    @Override
    public Object call(Object argument) {
        switch (kind) {
            case 4: {
                // The result is true only if the setting is on, dumpsys shows a power-button sleep
                // in the last 5000 ms, and the display is still not interactive on a second check.
                DeferredAction isEnabled = (DeferredAction) first;
                Context context = (Context) second;
                Dadb dadb = (Dadb) argument;
                boolean shutdown = false;
                if ((Boolean) isEnabled.invoke()) {
                    String output = dadb.shell("dumpsys power").getAllOutput();
                    boolean interactive = context.getSystemService(PowerManager.class).isInteractive();
                    long uptime = SystemClock.uptimeMillis();
                    // Shut down only after a recent power-button sleep confirmed by dumpsys.
                    ScreenOffCheck check;
                    if (interactive) {
                        check = new ScreenOffCheck("display is already interactive", false);
                    } else if (output != null && !z70.d0(output)) {
                        String wakefulness = MathUtils.findPropertyValue(output, "mWakefulness");
                        if (!xp.c(wakefulness, "Asleep") && !xp.c(wakefulness, "Dozing")) {
                            check = new ScreenOffCheck(HttpUtils.concatStrings("display state is ", wakefulness), false);
                        } else {
                            String sleepReason = MathUtils.findPropertyValue(output, "mLastSleepReason");
                            if (!xp.c(sleepReason, "power_button")) {
                                check = new ScreenOffCheck(
                                        "sleep reason is ".concat(sleepReason == null ? "unavailable" : sleepReason), false);
                            } else {
                                String sleepTimeText = MathUtils.findPropertyValue(output, "mLastSleepTime");
                                Long sleepTime;
                                if (sleepTimeText != null && (sleepTime = g80.Q(sleepTimeText)) != null) {
                                    long sleptAt = sleepTime;
                                    // mLastSleepTime is compared against uptimeMillis. Zero,
                                    // future and stale values are rejected. With uptime 100000 and
                                    // sleep at 96500 the gap is 3500 ms, so shutdown is confirmed.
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
                    Log.i("TigrisPower", "screen-off shutdown=" + confirmed + ": " + check.reason);
                    // The setting and the interactive state are read again after the shell call,
                    // because either may change while dumpsys runs.
                    if (confirmed && (Boolean) isEnabled.invoke()
                            && !context.getSystemService(PowerManager.class).isInteractive()) {
                        shutdown = true;
                    }
                }

                return shutdown;
            }
            case 5: {
                ListSequence isEnabled = (ListSequence) first;
                Context context = (Context) second;
                // True only when the setting is on and the display is interactive.
                return (Boolean) isEnabled.invoke()
                        && context.getSystemService(PowerManager.class).isInteractive();
            }
            case 7: {
                Set included = (Set) first;
                Set excluded = (Set) second;
                String value = (String) argument;
                // Exclusion wins: a value in both sets is rejected.
                return included.contains(value) && !excluded.contains(value);
            }
            case 8: {
                SettingsActivity activity = (SettingsActivity) first;
                TextView label = (TextView) second;
                City city = (City) argument;
                String name = city.name;
                TvHomePrefs cityPrefs = activity.prefs;
                // If xp.j0 returns, throw null raises NullPointerException, so nothing below runs
                // without prefs.
                if (cityPrefs == null) {
                    xp.j0("prefs");
                    throw null;
                }
                // Name, latitude and longitude are three separate string writes, each applied on
                // its own.
                HttpUtils.putStringPref(cityPrefs.prefs, "weather_city", name);
                TvHomePrefs latitudePrefs = activity.prefs;
                if (latitudePrefs == null) {
                    xp.j0("prefs");
                    throw null;
                }
                latitudePrefs.prefs.edit().putString("weather_latitude", String.valueOf(city.latitude)).apply();
                TvHomePrefs longitudePrefs = activity.prefs;
                if (longitudePrefs == null) {
                    xp.j0("prefs");
                    throw null;
                }
                longitudePrefs.prefs.edit().putString("weather_longitude", String.valueOf(city.longitude)).apply();
                label.setText(name);
                return z1.y;
            }
            case 9: {
                SettingsActivity activity = (SettingsActivity) first;
                HomeMode mode = (HomeMode) second;
                activity.openPage(mode);
                return z1.y;
            }
            case 10: {
                SettingsActivity activity = (SettingsActivity) first;
                AssetSource asset = (AssetSource) second;
                TextView view = (TextView) argument;
                // The id is recorded before the label changes and the thread starts, so a repeated
                // tap on the same asset starts no second download.
                if (!activity.downloadingAssets.contains(asset.id)) {
                    activity.downloadingAssets.add(asset.id);
                    Context i18nContext = I18n.context;
                    if (i18nContext == null) {
                        sf.k("I18n.initialize() must run in App.onCreate()");
                        return null;
                    }
                    String text = i18nContext.getResources().getString(R.string.asset_downloading);
                    view.setText(text);
                    Context applicationContext = activity.getApplicationContext();
                    // The download runs on a new thread and gets the application context rather
                    // than the activity.
                    new Thread(new AssetDownload(activity, applicationContext, asset, (byte) 0)).start();
                }
                return z1.y;
            }
            case 11: {
                SettingsActivity activity = (SettingsActivity) first;
                AppInfo app = (AppInfo) second;
                TvHomePrefs prefs = activity.prefs;
                if (prefs == null) {
                    xp.j0("prefs");
                    throw null;
                }
                prefs.prefs.edit().putString("shelf_custom_pkg", app.packageName).apply();
                activity.refreshShelf();
                return z1.y;
            }
            default: {
                // The Integer argument is both the format argument and the progress value.
                Context context = (Context) first;
                PackageTarget target = (PackageTarget) second;
                Object[] formatArgs = new Object[1];
                Integer percent = (Integer) argument;
                formatArgs[0] = percent;
                int progress = percent;
                Context i18nContext = I18n.context;
                if (i18nContext != null) {
                    SoftwareUpdater.updateState(context, target, "download",
                            HttpUtils.getFormattedString(formatArgs, 1, i18nContext.getResources(),
                                    R.string.update_download_percent),
                            progress);
                    return z1.y;
                }
                sf.k("I18n.initialize() must run in App.onCreate()");
                return null;
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        c2 request = (c2) this.first;
        ku data = (ku) this.second;
        ou collector = (ou) (e2) listener;
        wu periodId = request.d;
        // With no period id, nothing is recorded.
        if (periodId != null) {
            nj format = data.b;

            // getClass() throws NullPointerException here if data.b is null.
            format.getClass();
            String sessionId = collector.b.c(request.b, periodId);
            d2 pending = new d2(format, sessionId, (byte) 15);
            // Kinds 0 and 2 share slot o, kind 1 fills p and kind 3 fills q. Other values are
            // ignored.
            switch (data.a) {
                case 0:
                case 2:
                    collector.o = pending;
                    break;
                case 1:
                    collector.p = pending;
                    break;
                case 3:
                    collector.q = pending;
            }
        }

    }
}
