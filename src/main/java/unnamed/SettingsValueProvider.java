/*
 * Produces the value or display text for SettingsActivity's settings rows, picked by a mode byte.
 * invoke() switches on mode. Most branches read activity.prefs and return either a raw boolean or
 * a label built with SettingsActivity.onOffLabel or a string resource from AppContext.context.
 * Several modes form pairs over one preference, a label and its boolean. Mode 6 has a side effect:
 * it opens a web page. Every Throwable is rethrown unchanged through sneakyThrow, so checked
 * package-manager exceptions leave invoke() without being declared.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvevio.tvhome.HomeGuardService;

import kotlin.Unit;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

/**
 * Holds only the activity and the mode and caches nothing, so each invoke() reads the current
 * preferences again.
 */
public final class SettingsValueProvider implements DeferredAction2 {

    /**
     * Supplies prefs, resources and the package manager to every mode.
     */
    public final SettingsActivity activity;
    /**
     * Modes 0 to 28 have their own cases; every other value, negatives included, falls to the
     * default, which returns the keep-adb boolean.
     */
    public final byte mode;

    public SettingsValueProvider(SettingsActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The whole switch sits in one try, so any Throwable reaches sneakyThrow, including the
        // checked one getPackageInfo can throw in mode 17.
        try {
            byte mode = this.mode;
            // result stays null on every path that logs the missing-context error, so callers get
            // null instead of text when AppContext.context has not been set.
            String result = null;
            SettingsActivity activity = this.activity;
            switch (mode) {
                case 0: {
                    TvHomePrefs prefs = activity.prefs;
                    // A null prefs field is reported by name through checkNotNullField, and throw
                    // null raises a NullPointerException should that call return, so no branch
                    // goes on with null prefs; the same guard opens most cases below.
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // Only the exact style "brand" selects the brand label; any other stored
                    // value, unknown ones included, shows the classic label.
                    return activity.getString(prefs.getAppTileStyle().equals("brand") ? R.string.tile_style_brand
                            : R.string.tile_style_classic);
                }
                case 1: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // isClock24 true selects i18n_settingsactivity_011 and false selects _012.
                    int resId = prefs.isClock24() ? R.string.i18n_settingsactivity_011 : R.string.i18n_settingsactivity_012;
                    // Strings come from the app-wide AppContext.context rather than the activity;
                    // when that is null the error is logged and null returned.
                    Context context = AppContext.context;
                    if (context != null) {
                        return HttpUtils.getResourceString(context, resId);
                    }
                    Logger2.error("I18n.initialize() must run in App.onCreate()");
                    return result;
                }
                case 2: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    String style = prefs.getClockStyle();
                    int resId;
                    // Styles map as "large" to _015 and "off" to _016; anything else, including an
                    // unset or unknown style, gives _017.
                    if (style.equals("large")) {
                        resId = R.string.i18n_settingsactivity_015;
                    } else if (style.equals("off")) {
                        resId = R.string.i18n_settingsactivity_016;
                    } else {
                        resId = R.string.i18n_settingsactivity_017;
                    }
                    Context context = AppContext.context;
                    if (context != null) {
                        return HttpUtils.getResourceString(context, resId);
                    }
                    Logger2.error("I18n.initialize() must run in App.onCreate()");
                    return result;
                }
                case 3: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // On/off label for show_avatar, which counts as true when the key is missing;
                    // mode 4 returns the same flag as a raw boolean.
                    return SettingsActivity.onOffLabel(prefs.prefs.getBoolean("show_avatar", true));
                }
                case 4: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    return prefs.prefs.getBoolean("show_avatar", true);
                }
                case 5: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // recent_first counts as false when unset; this flag has only the raw boolean
                    // mode and no label mode.
                    return prefs.prefs.getBoolean("recent_first", false);
                }
                case 6: {
                    try {
                        // Opens the fixed web address with ACTION_VIEW; any failure, such as no
                        // app able to handle it, is ignored, so this mode always returns Unit.
                        activity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://launcher.example/#install")));
                    } catch (Throwable e) {
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // The hidden-package count is the single format argument for _110; for
                    // example, three hidden packages pass {3}.
                    Object[] args = {prefs.getHiddenPackages().size()};
                    Context context = AppContext.context;
                    if (context != null) {
                        result = HttpUtils.getFormattedString(args, 1, context.getResources(), R.string.i18n_settingsactivity_110);
                    } else {
                        Logger2.error("I18n.initialize() must run in App.onCreate()");
                    }
                    return result;
                }
                case 8: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // Same as mode 7, but counting removed packages into _113.
                    Object[] args = {prefs.getRemovedPackages().size()};
                    Context context = AppContext.context;
                    if (context != null) {
                        result = HttpUtils.getFormattedString(args, 1, context.getResources(), R.string.i18n_settingsactivity_113);
                    } else {
                        Logger2.error("I18n.initialize() must run in App.onCreate()");
                    }
                    return result;
                }
                case 9: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // On/off label for double_home_switcher, shown as off when the key is unset.
                    return SettingsActivity.onOffLabel(prefs.prefs.getBoolean("double_home_switcher", false));
                }
                // Modes 10 and 16 both return the activity's entryModeLabel().
                case 10:
                    return activity.entryModeLabel();
                case 11: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // A wake delay of 0 has its own label; any other value is shown in seconds.
                    if (prefs.getWakeDelay() == 0) {
                        Context context = AppContext.context;
                        if (context != null) {
                            return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_055);
                        }
                    } else {
                        TvHomePrefs current = activity.prefs;
                        if (current == null) {
                            Checks.checkNotNullField("prefs");
                            throw null;
                        }
                        // The delay is divided by 1000.0, so 2500 becomes 2.5 and 3000 becomes 3.0
                        // before formatting.
                        Object[] args = {current.getWakeDelay() / 1000.0};
                        Context context = AppContext.context;
                        if (context != null) {
                            // Whole seconds are shown without the trailing ".0"
                            return Strings.replaceAll(HttpUtils.getFormattedString(args, 1, context.getResources(),
                                    R.string.i18n_settingsactivity_056), ".0 ", " ");
                        }
                    }
                    // Reached when AppContext.context is null on either branch, so the zero and
                    // the non-zero label both log the same error and return null.
                    Logger2.error("I18n.initialize() must run in App.onCreate()");
                    return result;
                }
                case 12: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // intro_sound counts as true when unset; mode 13 returns the same flag as a
                    // raw boolean.
                    return SettingsActivity.onOffLabel(prefs.prefs.getBoolean("intro_sound", true));
                }
                case 13: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    return prefs.prefs.getBoolean("intro_sound", true);
                }
                case 14:
                    return activity.wallpaperLabel();
                case 15: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // On/off label for the frame screensaver setting.
                    return SettingsActivity.onOffLabel(prefs.isFrameScreensaver());
                }
                case 16:
                    return activity.entryModeLabel();
                case 17: {
                    // Looks up this app's own package; a NameNotFoundException here is checked and
                    // leaves through sneakyThrow, and a null versionName becomes "" so the row
                    // never gets null.
                    String v = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    return v != null ? v : "";
                }
                case 18: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // isAdbOk true selects _117 and false selects _118.
                    int resId = prefs.isAdbOk() ? R.string.i18n_settingsactivity_117 : R.string.i18n_settingsactivity_118;
                    Context context = AppContext.context;
                    if (context != null) {
                        return HttpUtils.getResourceString(context, resId);
                    }
                    Logger2.error("I18n.initialize() must run in App.onCreate()");
                    return result;
                }
                case 19: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // Weather as an on/off label; mode 20 returns the same flag as a raw boolean.
                    return SettingsActivity.onOffLabel(prefs.isWeatherEnabled());
                }
                case 20: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    return prefs.isWeatherEnabled();
                }
                case 21: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    int resId;
                    // There are three outcomes: guard off gives _124, and guard on gives _125
                    // while HomeGuardService.instance is non-null or _126 when it is null.
                    if (!prefs.isGuard()) {
                        resId = R.string.i18n_settingsactivity_124;
                    } else {
                        HomeGuardService service = HomeGuardService.instance;
                        resId = service != null ? R.string.i18n_settingsactivity_125
                                : R.string.i18n_settingsactivity_126;
                    }
                    Context context = AppContext.context;
                    if (context == null) {
                        Logger2.error("I18n.initialize() must run in App.onCreate()");
                        return result;
                    }
                    result = HttpUtils.getResourceString(context, resId);
                    return result;
                }
                case 22: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    return prefs.isGuard();
                }
                case 23: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // persistent_home_filter counts as false when unset and then shows
                    // home_filter_off; mode 24 returns the raw flag.
                    int resId = prefs.prefs.getBoolean("persistent_home_filter", false) ? R.string.home_filter_on
                            : R.string.home_filter_off;
                    Context context = AppContext.context;
                    if (context != null) {
                        return HttpUtils.getResourceString(context, resId);
                    }
                    Logger2.error("I18n.initialize() must run in App.onCreate()");
                    return result;
                }
                case 24: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    return prefs.prefs.getBoolean("persistent_home_filter", false);
                }
                case 25:
                    return activity.customShelfLabel();
                case 26: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    String city = prefs.getWeatherCity();
                    // An empty city shows weather_city_unknown; otherwise the stored city name
                    // itself is returned.
                    if (StringUtils2.isEmpty(city)) {
                        Context context = AppContext.context;
                        if (context != null) {
                            result = HttpUtils.getResourceString(context, R.string.weather_city_unknown);
                        } else {
                            Logger2.error("I18n.initialize() must run in App.onCreate()");
                        }
                    } else {
                        result = city;
                    }
                    return result;
                }
                case 27: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // The stored package name is kept so it can stand in for the app label below.
                    String pkg = prefs.getShelfCustomPackage();
                    Object fallback = pkg;
                    if (StringUtils2.isEmpty(pkg)) {
                        Context context = AppContext.context;
                        if (context != null) {
                            result = HttpUtils.getResourceString(context, R.string.shelf_custom_unset);
                        } else {
                            Logger2.error("I18n.initialize() must run in App.onCreate()");
                        }
                    } else {
                        Object label;
                        try {
                            // getApplicationInfo throws NameNotFoundException for a package that
                            // is not installed; the catch turns that, or any other Throwable, into
                            // an ErrorResult, so it never reaches sneakyThrow.
                            label = activity.getPackageManager()
                                    .getApplicationLabel(activity.getPackageManager().getApplicationInfo(pkg, 0)).toString();
                        } catch (Throwable e) {
                            label = new ErrorResult(e);
                        }
                        // Falls back to the package name when the app label cannot be loaded
                        result = (String) (Failure.getThrowable(label) == null ? label : fallback);
                    }
                    return result;
                }
                case 28: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    // On/off label for keeping adb; the default branch returns the same flag as a
                    // raw boolean.
                    return SettingsActivity.onOffLabel(prefs.isKeepAdb());
                }
                // Catches every mode without its own case, so any value outside 0 to 28 returns
                // isKeepAdb().
                default: {
                    TvHomePrefs prefs = activity.prefs;
                    if (prefs == null) {
                        Checks.checkNotNullField("prefs");
                        throw null;
                    }
                    return prefs.isKeepAdb();
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw in front only lets this catch block end
            // without a return value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception, checked ones included, unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown whatever its
        // type.
        throw (T) thrown;
    }
}
