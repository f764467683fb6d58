/*
 * Performs one SettingsActivity row action, chosen by the kind byte given at construction, with
 * the clicked TextView as argument. Most kinds read a value from the activity's TvHomePrefs and
 * write the next one back, either by flipping a boolean or by stepping through a fixed list that
 * wraps to its start. Some kinds then refresh the page, recreate the activity, reschedule
 * background work or start a worker thread. Kinds 0 to 28 have their own branch, and any other
 * kind runs the clock-style handler in the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevio.tvhome.FrameActivity;
import com.fenvevio.tvhome.KeeperService;
import com.fenvevio.tvhome.PhotoDream;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.WallpaperActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.ranges.RangesKt;

public final class SettingsToggleAction implements Callback {
    /**
     * Owning activity; its prefs field must be set before invoke runs, or the branches stop at
     * throwUninitialized.
     */
    public final SettingsActivity activity;
    /**
     * Fixed at construction; every value above 28 reaches the default branch.
     */
    public final byte kind;

    public SettingsToggleAction(SettingsActivity settingsActivity, byte b) {
        this.kind = b;
        this.activity = settingsActivity;
    }

    @Override // unnamed.Callback
    public final Object invoke(Object obj) {
        // Each branch first calls getClass on the clicked view, which throws NullPointerException
        // for a null argument before any preference is changed. On success each branch returns
        // DeviceGuard.unitInstance.
        switch (this.kind) {
            case 0:
                final TextView textView = (TextView) obj;
                textView.getClass();
                final SettingsActivity settingsActivity = this.activity;
                TvHomePrefs tvHomePrefs = settingsActivity.prefs;
                // When prefs is unset, throwUninitialized reports it by name, and the throw null
                // after it means the branch never goes on; the same guard repeats in every branch
                // that reads prefs.
                if (tvHomePrefs == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Flips clock_seconds, then redraws the same page at the same clicked row so the
                // row shows the new value.
                HttpUtils.putBoolPref(tvHomePrefs.prefs, "clock_seconds", !tvHomePrefs.isClockSeconds());
                settingsActivity.showPage(settingsActivity.page, settingsActivity.clickedIndex);
                return DeviceGuard.unitInstance;
            case 1:
                final TextView textView2 = (TextView) obj;
                textView2.getClass();
                final SettingsActivity settingsActivity2 = this.activity;
                TvHomePrefs tvHomePrefs2 = settingsActivity2.prefs;
                if (tvHomePrefs2 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Flips shutdown_on_power, with false as the default when it is unset.
                HttpUtils.putBoolPref(tvHomePrefs2.prefs, "shutdown_on_power", !tvHomePrefs2.prefs.getBoolean("shutdown_on_power", false));
                TvHomePrefs tvHomePrefs3 = settingsActivity2.prefs;
                if (tvHomePrefs3 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Reads the stored value back. A toast appears only when the feature is now on and
                // isAdbOk reports false; the duration 1 is Toast.LENGTH_LONG.
                if (tvHomePrefs3.prefs.getBoolean("shutdown_on_power", false)) {
                    TvHomePrefs tvHomePrefs4 = settingsActivity2.prefs;
                    if (tvHomePrefs4 == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    if (!tvHomePrefs4.isAdbOk()) {
                        Context appContext = AppContext.context;
                        // AppContext.context must be set before the message resource can be
                        // loaded; without it the branch raises an illegal-state error and returns
                        // null instead of the unit value.
                        if (appContext == null) {
                            TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                            return null;
                        }
                        String string = appContext.getResources().getString(R.string.i18n_settingsactivity_105);
                        string.getClass();
                        Toast.makeText(settingsActivity2, string, 1).show();
                    }
                }
                // Returned whether or not the toast was shown.
                return DeviceGuard.unitInstance;
            case 2:
                final TextView textView3 = (TextView) obj;
                textView3.getClass();
                final SettingsActivity settingsActivity3 = this.activity;
                TvHomePrefs tvHomePrefs5 = settingsActivity3.prefs;
                if (tvHomePrefs5 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences = tvHomePrefs5.prefs;
                // Flips clean_on_standby with a default of false and leaves the page as it is.
                HttpUtils.putBoolPref(sharedPreferences, "clean_on_standby", !sharedPreferences.getBoolean("clean_on_standby", false));
                return DeviceGuard.unitInstance;
            case 3:
                final TextView textView4 = (TextView) obj;
                textView4.getClass();
                final SettingsActivity settingsActivity4 = this.activity;
                // Interval steps, listed in the order the row cycles through them.
                List steps = ArrayUtil.listOf(new Integer[]{0, 2, 4, 8});
                TvHomePrefs tvHomePrefs6 = settingsActivity4.prefs;
                if (tvHomePrefs6 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences2 = tvHomePrefs6.prefs;
                // Stores the step after the current clean_interval, wrapping from 8 back to 0. A
                // stored value outside the list gives indexOf -1 and so selects 0. For example, a
                // stored 2 is at index 1, which gives index 2 and the value 4.
                sharedPreferences2.edit().putInt("clean_interval", ((Number) steps.get((steps.indexOf(sharedPreferences2.getInt("clean_interval", 0)) + 1) % steps.size())).intValue()).apply();
                int i = KeeperService.DEFAULT_VALUE;
                // Sends the reschedule command through KeeperCommands once the new interval is
                // stored.
                KeeperCommands.send(settingsActivity4, "reschedule");
                return DeviceGuard.unitInstance;
            case 4:
                final TextView textView5 = (TextView) obj;
                int i2 = SettingsActivity.TEXT_PRIMARY;
                textView5.getClass();
                final SettingsActivity settingsActivity5 = this.activity;
                Context appContext2 = AppContext.context;
                if (appContext2 != null) {
                    String string2 = appContext2.getResources().getString(R.string.i18n_settingsactivity_097);
                    string2.getClass();
                    // Shows a status text on the row at once, then starts ThreadTask kind 1 on a
                    // new thread, passing it the activity and the same view.
                    textView5.setText(string2);
                    new Thread(new ThreadTask(settingsActivity5, textView5, (byte) 1)).start();
                    return DeviceGuard.unitInstance;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            case 5:
                ((TextView) obj).getClass();
                final SettingsActivity settingsActivity6 = this.activity;
                // Opens the page for HomeMode.KEEP; no preference is changed.
                settingsActivity6.openPage(HomeMode.KEEP);
                return DeviceGuard.unitInstance;
            case 6:
                final TextView textView6 = (TextView) obj;
                int i3 = SettingsActivity.TEXT_PRIMARY;
                textView6.getClass();
                final SettingsActivity settingsActivity7 = this.activity;
                TvHomePrefs tvHomePrefs7 = settingsActivity7.prefs;
                if (tvHomePrefs7 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Flips extreme_glass, starting from isExtremeGlass.
                HttpUtils.putBoolPref(tvHomePrefs7.prefs, "extreme_glass", !tvHomePrefs7.isExtremeGlass());
                return DeviceGuard.unitInstance;
            case 7:
                ((TextView) obj).getClass();
                final SettingsActivity settingsActivity8 = this.activity;
                TvHomePrefs tvHomePrefs8 = settingsActivity8.prefs;
                float f = 0.0f;
                if (tvHomePrefs8 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // The light tint rises by 0.25 per click until it reaches 1.5, and the next click
                // resets it to 0: 1.25 becomes 1.5, and 1.5 becomes 0. A read value of 1.4 gives
                // 1.65, which coerceIn clamps to 1.5.
                if (!(tvHomePrefs8.getGlassLightTint() >= 1.5f)) {
                    TvHomePrefs tvHomePrefs9 = settingsActivity8.prefs;
                    if (tvHomePrefs9 == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    f = tvHomePrefs9.getGlassLightTint() + 0.25f;
                }
                tvHomePrefs8.prefs.edit().putFloat("glass_light_tint", RangesKt.coerceIn(f, 0.0f, 1.5f)).apply();
                return DeviceGuard.unitInstance;
            case 8:
                ((TextView) obj).getClass();
                final SettingsActivity settingsActivity9 = this.activity;
                TvHomePrefs tvHomePrefs10 = settingsActivity9.prefs;
                float f2 = 0.0f;
                if (tvHomePrefs10 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Same stepping and clamping as the light tint, applied to glass_dark_tint.
                if (!(tvHomePrefs10.getGlassDarkTint() >= 1.5f)) {
                    TvHomePrefs tvHomePrefs11 = settingsActivity9.prefs;
                    if (tvHomePrefs11 == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    f2 = tvHomePrefs11.getGlassDarkTint() + 0.25f;
                }
                tvHomePrefs10.prefs.edit().putFloat("glass_dark_tint", RangesKt.coerceIn(f2, 0.0f, 1.5f)).apply();
                return DeviceGuard.unitInstance;
            case 9:
                TextView textView7 = (TextView) obj;
                int i4 = SettingsActivity.TEXT_PRIMARY;
                textView7.getClass();
                final SettingsActivity settingsActivity10 = this.activity;
                TvHomePrefs tvHomePrefs12 = settingsActivity10.prefs;
                if (tvHomePrefs12 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences3 = tvHomePrefs12.prefs;
                // Flips reduce_glass_transparency, default false.
                HttpUtils.putBoolPref(sharedPreferences3, "reduce_glass_transparency", !sharedPreferences3.getBoolean("reduce_glass_transparency", false));
                return DeviceGuard.unitInstance;
            case 10:
                final TextView textView8 = (TextView) obj;
                textView8.getClass();
                final SettingsActivity settingsActivity11 = this.activity;
                final TvHomePrefs tvHomePrefs13 = settingsActivity11.prefs;
                if (tvHomePrefs13 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Text scales, listed in cycle order.
                List scales = ArrayUtil.listOf(new Float[]{Float.valueOf(0.9f), Float.valueOf(1.0f), Float.valueOf(1.15f), Float.valueOf(1.3f)});
                Iterator it = scales.iterator();
                int i5 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i5 = -1;
                        break;
                    }
                    // Finds the position of the current scale with a 0.01 tolerance, since a
                    // stored float need not equal the literal exactly. If nothing matches, i5 ends
                    // as -1.
                    if (Math.abs(tvHomePrefs13.getTigrisTextScale() - ((Number) it.next()).floatValue()) < 0.01f) {
                        break;
                    }
                    i5++;
                }
                // Stores the next scale, wrapping from 1.3 to 0.9; for example, 1.0 at index 1
                // gives 1.15. An unmatched scale gives index 0 and so 0.9.
                tvHomePrefs13.prefs.edit().putFloat("tigris_text_scale", RangesKt.coerceIn(((Number) scales.get((i5 + 1) % scales.size())).floatValue(), 0.9f, 1.3f)).apply();
                // Recreates the activity after the write, so its views are built again with the
                // stored scale.
                settingsActivity11.recreate();
                return DeviceGuard.unitInstance;
            case 11:
                final TextView textView9 = (TextView) obj;
                textView9.getClass();
                final SettingsActivity settingsActivity12 = this.activity;
                TvHomePrefs tvHomePrefs14 = settingsActivity12.prefs;
                if (tvHomePrefs14 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                String focusStyle = tvHomePrefs14.getFocusStyle();
                // Cycles focus_style through auto, tvos, simple and back to auto; any other stored
                // value goes to auto.
                String str = focusStyle.equals("auto") ? "tvos" : focusStyle.equals("tvos") ? "simple" : "auto";
                HttpUtils.putStringPref(tvHomePrefs14.prefs, "focus_style", str);
                return DeviceGuard.unitInstance;
            case 12:
                final TextView textView10 = (TextView) obj;
                textView10.getClass();
                final SettingsActivity settingsActivity13 = this.activity;
                TvHomePrefs tvHomePrefs15 = settingsActivity13.prefs;
                if (tvHomePrefs15 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                String ccStyle = tvHomePrefs15.getCcStyle();
                // Cycles cc_style through auto, glass, panel and back to auto; any other stored
                // value goes to auto.
                String str3 = ccStyle.equals("auto") ? "glass" : ccStyle.equals("glass") ? "panel" : "auto";
                HttpUtils.putStringPref(tvHomePrefs15.prefs, "cc_style", str3);
                return DeviceGuard.unitInstance;
            case 13:
                final TextView textView11 = (TextView) obj;
                textView11.getClass();
                final SettingsActivity settingsActivity14 = this.activity;
                TvHomePrefs tvHomePrefs16 = settingsActivity14.prefs;
                if (tvHomePrefs16 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Flips settings_bg, then reloads the activity background.
                tvHomePrefs16.prefs.edit().putBoolean("settings_bg", !tvHomePrefs16.isSettingsBackground()).apply();
                settingsActivity14.loadBackground();
                return DeviceGuard.unitInstance;
            case 14:
                final TextView textView12 = (TextView) obj;
                textView12.getClass();
                final SettingsActivity settingsActivity15 = this.activity;
                TvHomePrefs tvHomePrefs17 = settingsActivity15.prefs;
                if (tvHomePrefs17 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences6 = tvHomePrefs17.prefs;
                // Flips own_icon, which defaults to true, then reloads the icon view. If the icon
                // view is unset, throwUninitialized("icon") reports it after the preference has
                // already been written.
                HttpUtils.putBoolPref(sharedPreferences6, "own_icon", !sharedPreferences6.getBoolean("own_icon", true));
                ImageView imageView = settingsActivity15.icon;
                if (imageView != null) {
                    settingsActivity15.loadIconInto(imageView);
                    return DeviceGuard.unitInstance;
                }
                StringUtils.throwUninitialized("icon");
                throw null;
            case 15:
                final TextView textView13 = (TextView) obj;
                textView13.getClass();
                final SettingsActivity settingsActivity16 = this.activity;
                // Frame durations in seconds, listed in cycle order.
                List seconds = ArrayUtil.listOf(new Integer[]{15, 30, 60, 120});
                TvHomePrefs tvHomePrefs18 = settingsActivity16.prefs;
                if (tvHomePrefs18 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences7 = tvHomePrefs18.prefs;
                // Advances frame_seconds, whose default is 30, so an unset value moves to 60. The
                // value 120 wraps to 15, and an unlisted value also goes to 15.
                sharedPreferences7.edit().putInt("frame_seconds", ((Number) seconds.get((seconds.indexOf(sharedPreferences7.getInt("frame_seconds", 30)) + 1) % seconds.size())).intValue()).apply();
                return DeviceGuard.unitInstance;
            case 16:
                ((TextView) obj).getClass();
                SettingsActivity settingsActivity17 = this.activity;
                // Starts FrameActivity; no preference is changed.
                settingsActivity17.startActivity(new Intent(settingsActivity17, (Class<?>) FrameActivity.class));
                return DeviceGuard.unitInstance;
            case 17:
                final TextView textView14 = (TextView) obj;
                textView14.getClass();
                final SettingsActivity settingsActivity18 = this.activity;
                TvHomePrefs tvHomePrefs19 = settingsActivity18.prefs;
                if (tvHomePrefs19 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                List list = IdlePolicy.delayStepsMinutes;
                int idleMinutes = tvHomePrefs19.getFrameIdleMinutes();
                List list2 = IdlePolicy.delayStepsMinutes;
                // Looks up the stored idle delay in IdlePolicy.delayStepsMinutes, treating an
                // unlisted value as 10. If 10 is missing too, indexOf stays -1 and the next step
                // is the first entry.
                int indexOf = list2.indexOf(idleMinutes);
                if (indexOf < 0) {
                    indexOf = list2.indexOf(10);
                }
                // Takes the delay after the current one, wrapping from the last entry to the
                // first.
                int intValue = ((Number) list2.get((indexOf + 1) % list2.size())).intValue();
                tvHomePrefs19.prefs.edit().putInt("frame_idle_minutes", list2.contains(Integer.valueOf(intValue)) ? intValue : 10).apply();
                // Applies the idle timers again through IdleTimerSync after the new delay is
                // written.
                IdleTimerSync.apply(settingsActivity18);
                return DeviceGuard.unitInstance;
            case 18:
                final TextView textView15 = (TextView) obj;
                textView15.getClass();
                final SettingsActivity settingsActivity19 = this.activity;
                TvHomePrefs tvHomePrefs20 = settingsActivity19.prefs;
                if (tvHomePrefs20 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences8 = tvHomePrefs20.prefs;
                // Flips unified_idle, which defaults to true, then applies the idle timers again.
                HttpUtils.putBoolPref(sharedPreferences8, "unified_idle", !sharedPreferences8.getBoolean("unified_idle", true));
                IdleTimerSync.apply(settingsActivity19);
                return DeviceGuard.unitInstance;
            case 19:
                final TextView textView16 = (TextView) obj;
                int i6 = SettingsActivity.TEXT_PRIMARY;
                textView16.getClass();
                final SettingsActivity settingsActivity20 = this.activity;
                TvHomePrefs tvHomePrefs21 = settingsActivity20.prefs;
                if (tvHomePrefs21 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // isFrameScreensaver is the state before the click, and z is the requested new
                // state.
                final boolean isFrameScreensaver = tvHomePrefs21.isFrameScreensaver();
                boolean z = !isFrameScreensaver;
                // Reads the system screensaver component list from secure settings; a missing
                // entry is treated as empty.
                String string3 = Settings.Secure.getString(settingsActivity20.getContentResolver(), "screensaver_components");
                if (string3 == null) {
                    string3 = "";
                }
                // Component name of this app's PhotoDream; it is the target when the frame
                // screensaver is being turned on.
                String str5 = settingsActivity20.getPackageName() + "/" + PhotoDream.class.getName();
                // When turning the frame screensaver on and the current screensaver does not start
                // with this package name, the current one is saved as prev_screensaver for a later
                // switch back.
                if (!isFrameScreensaver && !Strings.startsWithOptionalCase(string3, settingsActivity20.getPackageName(), false)) {
                    TvHomePrefs tvHomePrefs22 = settingsActivity20.prefs;
                    if (tvHomePrefs22 == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    HttpUtils.putStringPref(tvHomePrefs22.prefs, "prev_screensaver", string3);
                }
                // When turning it off, the target is the saved previous screensaver, or a fixed
                // fallback component if none was saved.
                if (isFrameScreensaver) {
                    TvHomePrefs tvHomePrefs23 = settingsActivity20.prefs;
                    if (tvHomePrefs23 == null) {
                        StringUtils.throwUninitialized("prefs");
                        throw null;
                    }
                    String string4 = tvHomePrefs23.prefs.getString("prev_screensaver", "");
                    string4.getClass();
                    str5 = string4.length() == 0 ? "com.sony.dtv.braviashow/com.sony.dtv.braviashow.BraviaDayDreamService" : string4;
                }
                final String str6 = str5;
                Context appContext3 = AppContext.context;
                if (appContext3 != null) {
                    String string5 = appContext3.getResources().getString(R.string.i18n_settingsactivity_074);
                    string5.getClass();
                    textView16.setText(string5);
                    // Shows a status text, then starts ListPost on a new thread with the target
                    // component, the new state and the row view.
                    new Thread(new ListPost(settingsActivity20, str6, z, textView16)).start();
                    return DeviceGuard.unitInstance;
                }
                TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                return null;
            case 20:
                final TextView textView17 = (TextView) obj;
                int i7 = SettingsActivity.TEXT_PRIMARY;
                textView17.getClass();
                final SettingsActivity settingsActivity21 = this.activity;
                final List list3 = TvHomePrefs.saverModes;
                TvHomePrefs tvHomePrefs24 = settingsActivity21.prefs;
                if (tvHomePrefs24 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Moves saver_mode to the next entry of TvHomePrefs.saverModes, wrapping to the
                // first; an unknown mode also goes to the first. The page is then redrawn in
                // place.
                String str7 = (String) list3.get((list3.indexOf(tvHomePrefs24.getSaverMode()) + 1) % list3.size());
                HttpUtils.putStringPref(tvHomePrefs24.prefs, "saver_mode", str7);
                settingsActivity21.showPage(settingsActivity21.page, settingsActivity21.clickedIndex);
                return DeviceGuard.unitInstance;
            case 21:
                ((TextView) obj).getClass();
                final SettingsActivity settingsActivity22 = this.activity;
                // Opens the page for HomeMode.CLOCK; no preference is changed.
                settingsActivity22.openPage(HomeMode.CLOCK);
                return DeviceGuard.unitInstance;
            case 22:
                final TextView textView18 = (TextView) obj;
                int i8 = SettingsActivity.TEXT_PRIMARY;
                textView18.getClass();
                final SettingsActivity settingsActivity23 = this.activity;
                TvHomePrefs tvHomePrefs25 = settingsActivity23.prefs;
                if (tvHomePrefs25 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences10 = tvHomePrefs25.prefs;
                String string6 = sharedPreferences10.getString("aerial_quality", "auto");
                string6.getClass();
                // Cycles aerial_quality through auto, uhd, compat and back to auto. An unset value
                // reads as auto and so moves to uhd; any other unknown value goes to auto.
                String str9 = string6.equals("auto") ? "uhd" : string6.equals("uhd") ? "compat" : "auto";
                HttpUtils.putStringPref(sharedPreferences10, "aerial_quality", str9);
                return DeviceGuard.unitInstance;
            case 23:
                final TextView textView19 = (TextView) obj;
                textView19.getClass();
                final SettingsActivity settingsActivity24 = this.activity;
                TvHomePrefs tvHomePrefs26 = settingsActivity24.prefs;
                if (tvHomePrefs26 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                SharedPreferences sharedPreferences11 = tvHomePrefs26.prefs;
                // Flips show_avatar, which defaults to true.
                HttpUtils.putBoolPref(sharedPreferences11, "show_avatar", !sharedPreferences11.getBoolean("show_avatar", true));
                return DeviceGuard.unitInstance;
            case 24:
                final TextView textView20 = (TextView) obj;
                textView20.getClass();
                SettingsActivity settingsActivity25 = this.activity;
                // Opens WallpaperActivity with the upload_avatar extra set to true.
                settingsActivity25.startActivity(new Intent(settingsActivity25, (Class<?>) WallpaperActivity.class).putExtra("upload_avatar", true));
                return DeviceGuard.unitInstance;
            case 25:
                ((TextView) obj).getClass();
                final SettingsActivity settingsActivity26 = this.activity;
                TvHomePrefs tvHomePrefs27 = settingsActivity26.prefs;
                if (tvHomePrefs27 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Toggles the dock between 6 and 5 columns; any stored count other than 6 becomes
                // 6.
                int dockColumns = tvHomePrefs27.getDockColumns() == 6 ? 5 : 6;
                tvHomePrefs27.prefs.edit().putInt("dock_columns", dockColumns == 6 ? 6 : 5).apply();
                return DeviceGuard.unitInstance;
            case 26:
                final TextView textView21 = (TextView) obj;
                textView21.getClass();
                final SettingsActivity settingsActivity27 = this.activity;
                TvHomePrefs tvHomePrefs28 = settingsActivity27.prefs;
                if (tvHomePrefs28 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                String appTileStyle = tvHomePrefs28.getAppTileStyle();
                String str11 = "brand";
                // Toggles app_tile_style between brand and classic; any other stored style becomes
                // brand.
                if (appTileStyle.equals("brand")) {
                    str11 = "classic";
                }
                tvHomePrefs28.prefs.edit().putString("app_tile_style", str11.equals("classic") ? "classic" : "brand").apply();
                return DeviceGuard.unitInstance;
            case 27:
                ((TextView) obj).getClass();
                final SettingsActivity settingsActivity28 = this.activity;
                TvHomePrefs tvHomePrefs29 = settingsActivity28.prefs;
                if (tvHomePrefs29 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Flips double_home_switcher, default false.
                HttpUtils.putBoolPref(tvHomePrefs29.prefs, "double_home_switcher", !tvHomePrefs29.prefs.getBoolean("double_home_switcher", false));
                return DeviceGuard.unitInstance;
            case 28:
                final TextView textView22 = (TextView) obj;
                int i9 = SettingsActivity.TEXT_PRIMARY;
                textView22.getClass();
                final SettingsActivity settingsActivity29 = this.activity;
                TvHomePrefs tvHomePrefs30 = settingsActivity29.prefs;
                if (tvHomePrefs30 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Flips clock_24, starting from isClock24.
                HttpUtils.putBoolPref(tvHomePrefs30.prefs, "clock_24", !tvHomePrefs30.isClock24());
                return DeviceGuard.unitInstance;
            default:
                final TextView textView23 = (TextView) obj;
                textView23.getClass();
                final SettingsActivity settingsActivity30 = this.activity;
                // Clock styles in cycle order: corner, large, off.
                final List list4 = ArrayUtil.listOf(new String[]{"corner", "large", "off"});
                TvHomePrefs tvHomePrefs31 = settingsActivity30.prefs;
                if (tvHomePrefs31 == null) {
                    StringUtils.throwUninitialized("prefs");
                    throw null;
                }
                String clockStyle = tvHomePrefs31.getClockStyle();
                // Picks the style after the current one, wrapping from off to corner; an unknown
                // style also goes to corner.
                String str12 = (String) list4.get((list4.indexOf(clockStyle) + 1) % list4.size());
                HttpUtils.putStringPref(tvHomePrefs31.prefs, "clock_style", str12);
                return DeviceGuard.unitInstance;
        }
    }
}
