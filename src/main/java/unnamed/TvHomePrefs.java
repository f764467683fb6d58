/*
 * Reads and writes the app's display and launcher settings in the private SharedPreferences file
 * "tvhome", giving each getter a default. For several keys it also clamps or validates the stored
 * value. The static lists and sets hold allowed values and built-in package sets that getters
 * check against or merge in. Some answers combine prefs with the device: reduced transparency also
 * honors the system high-contrast text setting. The glass and focus style checks fall back to a
 * low-end device test cached process-wide in StringUtils. applyTo walks an activity's view tree to
 * push the chosen ink onto its text views.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.ranges.RangesKt;

public final class TvHomePrefs {
    public static final List saverModes = ArrayUtil.asList(new String[]{"photos", "aerial", "clock"});
    /**
     * Allowed values for the clock getters, which fall back to the first entry when the stored
     * value is not listed.
     */
    public static final List clockSaverStyles = ArrayUtil.asList(new String[]{"neon", "flip", "lcd", "minimal"});
    public static final List clockEffects = ArrayUtil.asList(new String[]{"none", "snow", "stars"});
    /**
     * Built-in keep set: returned while no "keep" set is stored, and merged into a stored one when
     * it holds entries not yet recorded as defaults.
     */
    public static final Set keepPackages = SetUtilsKt.setOf(new String[]{"com.dangbei.screencast", "top.jast.miracastreceiver", "com.weekd.miracastreceiver", "com.xiaodianshi.tv.yst", "dev.vodik7.atvtoolsserver"});
    /**
     * Taken as already merged when no "keep_defaults" record exists, so a first migration adds
     * only built-in packages outside this set.
     */
    public static final Set keepDefaultPackages = SetUtilsKt.setOf(new String[]{"com.dangbei.screencast", "com.xiaodianshi.tv.yst", "dev.vodik7.atvtoolsserver"});
    public static final List tvAppPackages = ArrayUtil.asList(new String[]{"com.xiaodianshi.tv.yst", "com.ktcp.video", "com.starcor.mango", "com.liskovsoft.smarttubetv.beta", "com.douyu.xl.douyutv", "com.huya.nftv", "com.fongmi.android.tv", "com.github.tvbox.osc.tk", "org.xbmc.kodi", "com.quark.yun.tv", "com.dangbei.screencast", "tv.twitch.android.app", "com.limelight", "com.limelight.qiin", "com.android.tv.settings"});
    public final SharedPreferences prefs;

    public TvHomePrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("tvhome", 0);
    }

    public final Set getRemovedPackages() {
        // A missing key yields an empty set, so callers never get null.
        Set stringSet = this.prefs.getStringSet("removed", EmptySets.EMPTY);
        return CollectionUtils2.copyOf(stringSet);
    }

    public final String getSaverMode() {
        String string = this.prefs.getString("saver_mode", "photos");
        return string;
    }

    public final boolean isSettingsBackground() {
        return this.prefs.getBoolean("settings_bg", true);
    }

    public final String getShelfCustomPackage() {
        String string = this.prefs.getString("shelf_custom_pkg", "");
        return string;
    }

    public final float getTigrisTextScale() {
        // Clamped to 0.9..1.3, so a stored 2.0 reads as 1.3 and 0.5 as 0.9.
        return RangesKt.coerceIn(this.prefs.getFloat("tigris_text_scale", 1.0f), 0.9f, 1.3f);
    }

    public final int getWakeDelay() {
        return this.prefs.getInt("wake_delay", 5000);
    }

    public final String getWeatherCity() {
        String string = this.prefs.getString("weather_city", "");
        return string;
    }

    public final boolean isWeatherEnabled() {
        boolean enabledByDefault = Flags.DEFAULT.weatherEnabled;
        // The default comes from Flags.DEFAULT, so an unset key follows that build-wide flag.
        return this.prefs.getBoolean("weather_enabled", enabledByDefault);
    }

    public final float getGlassTint(boolean dark) {
        // Picks the dark or light tint, each clamped to 0..1.5.
        return dark ? getGlassDarkTint() : getGlassLightTint();
    }

    public final void setGlassInk(String key, boolean on) {
        // Writes only when equalsBoolean reports that the current value, which may be null,
        // differs from the new one.
        if (StringUtils.equalsBoolean(getGlassInk(key), on)) {
            return;
        }
        this.prefs.edit().putBoolean("glass_ink_" + key, on).apply();
    }

    public final Boolean getGlassInk(String key) {
        String prefKey = "glass_ink_".concat(key);
        // Returns null for an unset key, so callers can tell "never chosen" from false.
        if (!this.prefs.contains(prefKey)) {
            return null;
        }
        String key2 = "glass_ink_".concat(key);
        return Boolean.valueOf(this.prefs.getBoolean(key2, false));
    }

    public final void setBackground(String value) {
        HttpUtils.putStringPref(this.prefs, "background", value);
    }

    public final void setCustomUrls(String value) {
        HttpUtils.putStringPref(this.prefs, "custom_urls", value);
    }

    public final void setHiddenPackages(LinkedHashSet packages) {
        this.prefs.edit().putStringSet("hidden", packages).apply();
    }

    public final void setIntro(String value) {
        HttpUtils.putStringPref(this.prefs, "intro", value);
    }

    public final void setIntroBoot(long value) {
        this.prefs.edit().putLong("intro_boot", value).apply();
    }

    public final void setIntroSource(String value) {
        HttpUtils.putStringPref(this.prefs, "intro_source", value);
    }

    public final void setOrder(List order) {
        // Stored as one comma-joined string that getOrder splits back, so an entry holding a comma
        // would come back as two entries.
        this.prefs.edit().putString("order", CollectionUtils2.join(order, ",", null, 62)).apply();
    }

    public final void setWallhavenCategories(String value) {
        HttpUtils.putStringPref(this.prefs, "wallhaven_categories", value);
    }

    public final void setWallhavenQuery(String value) {
        HttpUtils.putStringPref(this.prefs, "wallhaven_query", value);
    }

    public final void setWallhavenResolution(String value) {
        HttpUtils.putStringPref(this.prefs, "wallhaven_resolution", value);
    }

    public final void setWallhavenSorting(String value) {
        HttpUtils.putStringPref(this.prefs, "wallhaven_sorting", value);
    }

    public final boolean isReducedTransparency(Context context) {
        // Either the app's own toggle or the system high-text-contrast setting (value 1) turns
        // reduced transparency on.
        return this.prefs.getBoolean("reduce_glass_transparency", false) || Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    }

    public final boolean shouldUseSimpleGlass(Context context) {
        String style = getCcStyle();
        // "glass" gives true and "panel" gives false outright, extreme glass also gives true, and
        // any other style falls through to the device check.
        if (style.equals("glass")) {
            return true;
        }
        if (style.equals("panel")) {
            return false;
        }
        if (isExtremeGlass()) {
            return true;
        }
        // Low-end: low-RAM flag, under ~2.5 GB RAM, below API 30 or fewer than 4 cores; cached process-wide
        Boolean cached = StringUtils.lowEndDevice;
        boolean lowEnd;
        if (cached != null) {
            lowEnd = cached;
        } else {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            // Counting as not low-end needs all four: not flagged low-RAM, at least 2621440000
            // bytes (2500 MiB) total, API 30 or later, and four or more cores.
            if (!activityManager.isLowRamDevice() && info.totalMem >= 2621440000L && Build.VERSION.SDK_INT >= 30
                    && Runtime.getRuntime().availableProcessors() >= 4) {
                lowEnd = false;
            } else {
                lowEnd = true;
            }
            // Cached for the process after the first check, so later calls reuse it with any
            // context, and the focus check shares it.
            StringUtils.lowEndDevice = lowEnd;
        }
        // True on a capable device and false on a low-end one.
        return !lowEnd;
    }

    public final int getClockColor(String key) {
        return this.prefs.getInt("clock_color_" + key, 0);
    }

    public final boolean shouldUseSimpleFocus(Context context) {
        String style = getFocusStyle();
        // "tvos" gives true and "simple" gives false; any other value defers to the shared cached
        // device check.
        if (style.equals("tvos")) {
            return true;
        }
        if (style.equals("simple")) {
            return false;
        }
        // Same cached low-end check as for the glass style
        Boolean cached = StringUtils.lowEndDevice;
        boolean lowEnd;
        if (cached != null) {
            lowEnd = cached;
        } else {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            if (!activityManager.isLowRamDevice() && info.totalMem >= 2621440000L && Build.VERSION.SDK_INT >= 30
                    && Runtime.getRuntime().availableProcessors() >= 4) {
                lowEnd = false;
            } else {
                lowEnd = true;
            }
            StringUtils.lowEndDevice = lowEnd;
        }
        return !lowEnd;
    }

    public final boolean isAdbOk() {
        return this.prefs.getBoolean("adb_ok", false);
    }

    public final String getAppTileStyle() {
        String string = this.prefs.getString("app_tile_style", "brand");
        // Also falls back to "brand" if getString returns null.
        if (string != null) {
            return string;
        }
        return "brand";
    }

    public final String getBackground() {
        String string = this.prefs.getString("background", "daily");
        return string;
    }

    public final String getCcStyle() {
        String string = this.prefs.getString("cc_style", "auto");
        return string;
    }

    public final boolean isClock24() {
        return this.prefs.getBoolean("clock_24", false);
    }

    public final String getClockEffect() {
        String key = this.prefs.getString("clock_effect", "none");
        // Unknown stored values read as "none".
        if (clockEffects.contains(key)) {
            return key;
        }
        return "none";
    }

    public final String getClockSaverStyle() {
        String key = this.prefs.getString("clock_saver_style", "neon");
        if (clockSaverStyles.contains(key)) {
            return key;
        }
        return "neon";
    }

    public final boolean isClockSeconds() {
        return this.prefs.getBoolean("clock_seconds", false);
    }

    public final String getClockStyle() {
        String string = this.prefs.getString("clock_style", "corner");
        return string;
    }

    public final int getDockColumns() {
        // Only 5 or 6 columns exist; any stored value other than 6 reads as 5.
        if (this.prefs.getInt("dock_columns", 5) == 6) {
            return 6;
        }
        return 5;
    }

    public final boolean isExtremeGlass() {
        return this.prefs.getBoolean("extreme_glass", false);
    }

    public final String getFocusStyle() {
        String string = this.prefs.getString("focus_style", "auto");
        return string;
    }

    public final int getFrameIdleMinutes() {
        int v = this.prefs.getInt("frame_idle_minutes", 10);
        // Accepts only a value listed in IdlePolicy.delayStepsMinutes; anything else reads as 10.
        if (IdlePolicy.delayStepsMinutes.contains(v)) {
            return v;
        }
        return 10;
    }

    public final boolean isFrameScreensaver() {
        return this.prefs.getBoolean("frame_screensaver", false);
    }

    public final float getGlassDarkTint() {
        return RangesKt.coerceIn(this.prefs.getFloat("glass_dark_tint", 1.0f), 0.0f, 1.5f);
    }

    public final float getGlassLightTint() {
        return RangesKt.coerceIn(this.prefs.getFloat("glass_light_tint", 1.0f), 0.0f, 1.5f);
    }

    public final boolean isGuard() {
        return this.prefs.getBoolean("guard", false);
    }

    public final Set getHiddenPackages() {
        Set stringSet = this.prefs.getStringSet("hidden", EmptySets.EMPTY);
        return CollectionUtils2.copyOf(stringSet);
    }

    public final String getIntro() {
        String string = this.prefs.getString("intro", "boot");
        return string;
    }

    public final String getIntroSource() {
        String string = this.prefs.getString("intro_source", "video");
        return string;
    }

    public final Set getKeepPackages() {
        // Null means no keep set was ever saved, so the built-in set is returned without writing
        // anything.
        Set set = this.prefs.getStringSet("keep", null);
        Set set2 = keepPackages;
        if (set == null) {
            return set2;
        }
        Set copyOf = CollectionUtils2.copyOf(set);
        Set stringSet = this.prefs.getStringSet("keep_defaults", null);
        if (stringSet == null) {
            stringSet = keepDefaultPackages;
        }
        // Built-in packages not yet recorded as defaults; if keep_defaults lacks one of them, that
        // package is added to the user's set once.
        Set minus = SetUtilsKt.minus(set2, stringSet);
        if (minus.isEmpty()) {
            return copyOf;
        }
        Set plus = SetUtilsKt.plus(copyOf, minus);
        // Records the whole built-in set as keep_defaults, so the next call finds nothing new and
        // does not re-add packages the user removed.
        this.prefs.edit().putStringSet("keep", plus).putStringSet("keep_defaults", set2).apply();
        return plus;
    }

    public final boolean isKeepAdb() {
        return this.prefs.getBoolean("keep_adb", false);
    }

    /** One string of the prefs the home tiles are built from; a change means a reload. */
    public final String getAppsKey() {
        Set inputs = this.prefs.getStringSet("pinned_inputs", Collections.emptySet());
        // Each set goes through a TreeSet, so the key is sorted and does not depend on set
        // iteration order.
        return new TreeSet(getHiddenPackages()) + "|" + new TreeSet(getPinnedKeys()) + "|" + new TreeSet(inputs) + "|" + getAppTileStyle();
    }

    /** True once the photo-frame offer has been answered. */
    public final boolean isFrameOffered() {
        return this.prefs.getBoolean("frame_offered", false);
    }

    public final Set getPinnedKeys() {
        // Copied into a new LinkedHashSet that callers can change without touching the set held by
        // SharedPreferences.
        return new LinkedHashSet(this.prefs.getStringSet("pinned_keys", Collections.emptySet()));
    }

    public final void setPinnedKeys(Set keys) {
        this.prefs.edit().putStringSet("pinned_keys", keys).apply();
    }

    /**
     * Gives the activity's own glass-ink texts the ink these prefs ask for: glass ink under
     * extreme glass unless transparency is reduced. Panel chips follow their glass themselves.
     */
    public final void applyTo(android.app.Activity activity) {
        boolean glassInk = isExtremeGlass() && !isReducedTransparency(activity);
        ArrayList pending = new ArrayList();
        pending.add(activity.getWindow().getDecorView());
        // Uses an explicit stack instead of recursion. OptionChip subtrees are skipped entirely,
        // and a GlassInkTextView is styled without looking into its children.
        while (!pending.isEmpty()) {
            android.view.View view = (android.view.View) pending.remove(pending.size() - 1);
            if (view instanceof OptionChip) {
                continue;
            }
            if (view instanceof GlassInkTextView) {
                TextStyler.apply((GlassInkTextView) view, glassInk, false);
            } else if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    pending.add(group.getChildAt(i));
                }
            }
        }
    }

    public final boolean forceVendorOptions() {
        return this.prefs.getBoolean("force_vendor_options", false);
    }

    public final ArrayList getOrder() {
        String string = this.prefs.getString("order", "");
        // Splits on commas and drops empty parts, so an empty stored string gives an empty list.
        Iterable parts = StringUtils2.split(string, new char[]{','}, 6);
        ArrayList list = new ArrayList<>();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                list.add(part);
            }
        }
        return list;
    }
}
