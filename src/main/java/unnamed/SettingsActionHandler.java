/*
 * Runs one settings row's action, chosen by a byte mode that is fixed when the handler is built.
 * invoke receives the clicked row as a TextView and handles the click. Most branches read or cycle
 * a preference through the activity's TvHomePrefs, which must already be set, or they fail through
 * failUninitialized. Other branches start activities, show dialogs, or start background threads
 * that get the row view so they can update its label. map handles per-package on/off toggles,
 * writing either the keep set or the hidden set. Both methods share the activity and switch on the
 * same mode field.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevio.tvhome.AppSwitcherActivity;
import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.HomeGuardService;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;
import com.fenvevio.tvhome.UpdateActivity;
import com.fenvevio.tvhome.WallpaperActivity;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.ranges.RangesKt;

public final class SettingsActionHandler implements Callback, Mapper {
    /**
     * Picks the branch in both invoke and map; a value not listed in a switch takes that switch's
     * default branch.
     */
    public final byte mode;
    /**
     * Host activity whose prefs, page, clickedIndex and pending flag the branches read or change.
     */
    public final SettingsActivity activity;

    public SettingsActionHandler(SettingsActivity settingsActivity, byte b) {
        this.mode = b;
        this.activity = settingsActivity;
    }

    @Override
    public Object invoke(Object view) {
        TvHomePrefs tvHomePrefs;
        TvHomePrefs tvHomePrefs2;
        boolean z;
        SettingsActivity context = activity;
        switch (mode) {
            case 0:
                TextView textView = (TextView) view;
                int i = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // The flag reads as false when unset, so the first click stores true.
                HttpUtils.putBoolPref(tvHomePrefs.prefs, "recent_first", !tvHomePrefs.prefs.getBoolean("recent_first", false));
                return DeviceGuard.unitInstance;
            case 1:
                TextView textView2 = (TextView) view;
                int i2 = SettingsActivity.TEXT_PRIMARY;
                context.openPage(HomeMode.HIDDEN);
                return DeviceGuard.unitInstance;
            case 3:
                TextView textView4 = (TextView) view;
                int i4 = SettingsActivity.TEXT_PRIMARY;
                context.openPage(HomeMode.REMOVED);
                return DeviceGuard.unitInstance;
            case 4:
                TextView textView5 = (TextView) view;
                int i5 = SettingsActivity.TEXT_PRIMARY;
                Intent intent = new Intent(context, AppSwitcherActivity.class);
                Object launched;
                // startActivity errors of any Throwable type are caught and wrapped in
                // ErrorResult, so a missing switcher does not escape the click handler.
                try {
                    context.startActivity(intent);
                    launched = Boolean.TRUE;
                } catch (Throwable e) {
                    launched = new ErrorResult(e);
                }
                // Fall back when the switcher activity could not be started.
                if (!(Boolean) (launched instanceof ErrorResult ? Boolean.FALSE : launched)) {
                    // The guard's accessibility service can still open the system recents.
                    HomeGuardService guard = HomeGuardService.instance;
                    if (guard != null) {
                        guard.performGlobalAction(3);
                    }
                }
                return DeviceGuard.unitInstance;
            case 5:
                TextView textView6 = (TextView) view;
                int i6 = SettingsActivity.TEXT_PRIMARY;
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, set only for the intro preview; the
                // welcome preview below starts without it.
                context.startActivity(new Intent(context, (Class<?>) HomeActivity.class).putExtra("com.fenvevio.tvhome.INTRO_PREVIEW", true).addFlags(268435456));
                return DeviceGuard.unitInstance;
            case 6:
                TextView textView7 = (TextView) view;
                int i7 = SettingsActivity.TEXT_PRIMARY;
                context.startActivity(new Intent(context, (Class<?>) HomeActivity.class).putExtra("com.fenvevio.tvhome.WELCOME_PREVIEW", true));
                return DeviceGuard.unitInstance;
            case 7:
                TextView textView8 = (TextView) view;
                int i8 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                tvHomePrefs2 = tvHomePrefs;
                List listOf = ArrayUtil.listOf(new String[]{"off", "boot", "wake"});
                // Advances off -> boot -> wake -> off; an unknown stored value has index -1, so
                // (-1 + 1) % 3 = 0 selects "off".
                tvHomePrefs2.setIntro((String) listOf.get((listOf.indexOf(tvHomePrefs2.getIntro()) + 1) % listOf.size()));
                tvHomePrefs2 = context.prefs;
                if (tvHomePrefs2 == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // The current boot is stored as the intro boot stamp on every change of mode,
                // including a change to "off".
                tvHomePrefs2.setIntroBoot(Session.bootId(context));
                return DeviceGuard.unitInstance;
            case 9:
                TextView textView10 = (TextView) view;
                int i10 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                tvHomePrefs.setIntroSource(tvHomePrefs.getIntroSource().equals("wordmark") ? "video" : "wordmark");
                return DeviceGuard.unitInstance;
            case 10:
                TextView textView11 = (TextView) view;
                int i11 = SettingsActivity.TEXT_PRIMARY;
                // Wake delays in milliseconds, in rising order, which the search below relies on.
                List wakeDelayOptions = ArrayUtil.listOf(new Integer[]{0, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 10000});
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // First option above the current delay; past the last one it wraps to 0.
                Integer nextDelay = null;
                for (Object option : wakeDelayOptions) {
                    tvHomePrefs2 = context.prefs;
                    if (tvHomePrefs2 == null) {
                        StringUtils.failUninitialized("prefs");
                        throw null;
                    }
                    // The test is strictly greater: stored 3000 picks 4000, stored 2500 picks
                    // 3000, and stored 10000 finds nothing and ends as 0.
                    if (((Number) option).intValue() > tvHomePrefs2.getWakeDelay()) {
                        nextDelay = (Integer) option;
                        break;
                    }
                }
                // coerceIn keeps the stored delay within 0..15000, whatever the list holds.
                tvHomePrefs.prefs.edit().putInt("wake_delay", RangesKt.coerceIn(nextDelay != null ? nextDelay.intValue() : 0, 0, 15000)).apply();
                return DeviceGuard.unitInstance;
            case 11:
                TextView textView12 = (TextView) view;
                int i12 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // The intro sound reads as true when unset, so the first click turns it off.
                HttpUtils.putBoolPref(tvHomePrefs.prefs, "intro_sound", !tvHomePrefs.prefs.getBoolean("intro_sound", true));
                return DeviceGuard.unitInstance;
            case 12:
                TextView textView13 = (TextView) view;
                int i13 = SettingsActivity.TEXT_PRIMARY;
                context.startActivity(new Intent(context, (Class<?>) UpdateActivity.class));
                return DeviceGuard.unitInstance;
            case 13:
                TextView textView14 = (TextView) view;
                int i14 = SettingsActivity.TEXT_PRIMARY;
                String string = AppContext.getString(R.string.i18n_settingsactivity_138);
                String versionName;
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // The checked NameNotFoundException for the app's own package leaves as an
                    // unchecked throw instead of being declared.
                    throw sneakyThrow(e);
                }
                // A null versionName is shown as an empty string in the about text.
                SettingsActivity.showDialog(context, string, AppContext.getString(R.string.settings_about, versionName != null ? versionName : ""), null, null, null, null, null, 252);
                return DeviceGuard.unitInstance;
            case 14:
                TextView textView15 = (TextView) view;
                int i15 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // z is the requested keep-adb state, the opposite of the current one; the row
                // first shows a progress label, then AdbStatusTask gets the requested state on a
                // background thread.
                z = !tvHomePrefs.isKeepAdb();
                Context applicationContext = AppContext.appContext;
                if (applicationContext == null) {
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return null;
                }
                String string2 = applicationContext.getResources().getString(R.string.i18n_settingsactivity_134);
                textView15.setText(string2);
                new Thread(new AdbStatusTask(z, context, textView15)).start();
                return DeviceGuard.unitInstance;
            case 15:
                TextView textView16 = (TextView) view;
                int i16 = SettingsActivity.TEXT_PRIMARY;
                Object opened;
                try {
                    // Any failure to build or start the device settings intent is caught, then
                    // reported below with a short toast (length 0 is Toast.LENGTH_SHORT).
                    context.startActivity(new DeviceSettingsIntents(context).intent.build());
                    opened = DeviceGuard.unitInstance;
                } catch (Throwable e) {
                    opened = new ErrorResult(e);
                }
                if (Failure.getThrowable(opened) != null) {
                    Context applicationContext2 = AppContext.appContext;
                    if (applicationContext2 == null) {
                        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                        return null;
                    }
                    String string3 = applicationContext2.getResources().getString(R.string.tvos_device_settings_unavailable);
                    Toast.makeText(context, string3, 0).show();
                }
                return DeviceGuard.unitInstance;
            case 16:
                TextView textView17 = (TextView) view;
                int i17 = SettingsActivity.TEXT_PRIMARY;
                // The pending flag stops a second thread from starting while one is marked
                // running; this branch sets it and never clears it, so clearing it must happen
                // elsewhere.
                if (!context.pending) {
                    context.pending = true;
                    Context applicationContext3 = AppContext.appContext;
                    if (applicationContext3 == null) {
                        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                        return null;
                    }
                    String string4 = applicationContext3.getResources().getString(R.string.i18n_settingsactivity_119);
                    textView17.setText(string4);
                    new Thread(new ThreadTask(context, textView17, (byte) 2)).start();
                }
                return DeviceGuard.unitInstance;
            case 17:
                TextView textView18 = (TextView) view;
                int i18 = SettingsActivity.TEXT_PRIMARY;
                // Resolves the current default home activity; 65536 is
                // PackageManager.MATCH_DEFAULT_ONLY, and a null result or activityInfo leaves str
                // null, so areEqual is false.
                ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 65536);
                String str = null;
                if (resolveActivity != null) {
                    ActivityInfo activityInfo = resolveActivity.activityInfo;
                    if (activityInfo != null) {
                        str = activityInfo.packageName;
                    }
                }
                boolean areEqual = StringUtils.areEqual(str, context.getPackageName());
                z = HomeGuardService.instance != null;
                // 0 is PackageManager.PERMISSION_GRANTED.
                boolean z2 = context.checkSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == 0;
                String str2 = Build.MANUFACTURER;
                String str3 = Build.BRAND;
                int i19;
                // Hint order: already the default home, then guard service running, then two
                // manufacturer name families matched as substrings of the lowercased "manufacturer
                // brand" text, then a missing permission, then a generic hint. Example: a device
                // that is not the default home but has the guard running gets the guard hint,
                // whatever its make.
                if (areEqual) {
                    i19 = R.string.install_home_next_native;
                } else if (z) {
                    i19 = R.string.install_home_next_guard;
                } else {
                    String deviceName = HttpUtils.concatThree(str2, " ", str3).toLowerCase(Locale.ROOT);
                    i19 = StringUtils2.containsText(deviceName, "xiaomi", false) || StringUtils2.containsText(deviceName, "redmi", false) ? R.string.install_home_next_xiaomi : (StringUtils2.containsText(deviceName, "tcl", false) || StringUtils2.containsText(deviceName, "ffalcon", false)) ? R.string.install_home_next_tcl : !z2 ? R.string.install_home_next_permission : R.string.install_home_next_generic;
                }
                String string5 = AppContext.getString(R.string.install_home_check_title);
                // Message is the three checks as "true"/"false" strings, a blank line, then the
                // chosen hint; the dialog adds a guide button handled by SettingsValueProvider
                // mode 6.
                String message = HttpUtils.concatThree(AppContext.getString(R.string.install_home_check_status, String.valueOf(areEqual), String.valueOf(z), String.valueOf(z2)), "\n\n", AppContext.getString(i19));
                SettingsActivity.showDialog(context, string5, message, null, null, AppContext.getString(R.string.install_home_guide_open), new SettingsValueProvider(context, (byte) 6), null, 156);
                return DeviceGuard.unitInstance;
            case 18:
                TextView textView19 = (TextView) view;
                int i20 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // Same pattern as the keep-adb branch: the flipped guard state goes to
                // AdbStatusTask on a background thread after the label shows progress. This uses
                // the constructor that takes the activity first.
                z = !tvHomePrefs.isGuard();
                Context applicationContext4 = AppContext.appContext;
                if (applicationContext4 == null) {
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return null;
                }
                String string6 = applicationContext4.getResources().getString(R.string.i18n_settingsactivity_127);
                textView19.setText(string6);
                new Thread(new AdbStatusTask(context, z, textView19)).start();
                return DeviceGuard.unitInstance;
            case 19:
                TextView textView20 = (TextView) view;
                int i21 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                boolean z3 = tvHomePrefs.prefs.getBoolean("persistent_home_filter", false);
                // The filter is turned on only when it was off and the guard is enabled; when it
                // was on, it is turned off. Example: off with guard disabled stays off.
                z = !z3 && tvHomePrefs.isGuard();
                HttpUtils.putBoolPref(tvHomePrefs.prefs, "persistent_home_filter", z);
                if (!z3) {
                    TvHomePrefs tvHomePrefs3 = context.prefs;
                    if (tvHomePrefs3 == null) {
                        StringUtils.failUninitialized("prefs");
                        throw null;
                    }
                    if (!tvHomePrefs3.isGuard()) {
                        TvHomePrefs tvHomePrefs4 = context.prefs;
                        if (tvHomePrefs4 == null) {
                            StringUtils.failUninitialized("prefs");
                            throw null;
                        }
                        HttpUtils.putBoolPref(tvHomePrefs4.prefs, "persistent_home_filter", false);
                    }
                }
                // A running guard service re-applies key filtering with its own forceFilter value
                // so the new preference takes effect.
                HomeGuardService homeGuardService2 = HomeGuardService.instance;
                if (homeGuardService2 != null) {
                    homeGuardService2.updateKeyFiltering(homeGuardService2.forceFilter);
                }
                // The long warning (length 1 is Toast.LENGTH_LONG) follows the old value only, so
                // it also appears when the guard being off kept the filter off.
                if (!z3) {
                    Context applicationContext5 = AppContext.appContext;
                    if (applicationContext5 == null) {
                        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                        return null;
                    }
                    String string7 = applicationContext5.getResources().getString(R.string.home_filter_warning);
                    Toast.makeText(context, string7, 1).show();
                }
                return DeviceGuard.unitInstance;
            case 20:
                TextView textView21 = (TextView) view;
                int i22 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // Fahrenheit reads as false when unset, so the first click switches to it.
                HttpUtils.putBoolPref(tvHomePrefs.prefs, "weather_fahrenheit", !tvHomePrefs.prefs.getBoolean("weather_fahrenheit", false));
                return DeviceGuard.unitInstance;
            case 21:
                TextView textView22 = (TextView) view;
                int i23 = SettingsActivity.TEXT_PRIMARY;
                // The dialog's action gets this TaskDispatcher (mode 8) along with the EditText,
                // so the chosen city can update this row's label.
                TaskDispatcher viewUpdateCallback = new TaskDispatcher(context, textView22, (byte) 8);
                EditText editText = new EditText(context);
                editText.setSingleLine(true);
                editText.setHint(AppContext.getString(R.string.settings_city_short));
                editText.setTextSize(18.0f);
                // -1 is opaque white as an ARGB int.
                editText.setTextColor(-1);
                editText.setHintTextColor(SettingsActivity.TEXT_SECONDARY);
                editText.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(editText, 12), Color.argb(45, 255, 255, 255)));
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                editText.setText(tvHomePrefs.getWeatherCity());
                // Puts the cursor after the prefilled city so typing appends to it.
                editText.setSelection(editText.getText().length());
                editText.setPadding(HomeHelpers.dpToPx(editText, 16), HomeHelpers.dpToPx(editText, 12), HomeHelpers.dpToPx(editText, 16), HomeHelpers.dpToPx(editText, 12));
                // The city typed in is handled by DialogAction mode 1; showDialog gets the search
                // label as its button text.
                SettingsActivity.showDialog(context, AppContext.getString(R.string.weather_choose_city), null, editText, AppContext.getString(R.string.settings_search), null, null, new DialogAction((byte) 1, editText, context, viewUpdateCallback), 98);
                return DeviceGuard.unitInstance;
            case 22:
                TextView textView23 = (TextView) view;
                int i24 = SettingsActivity.TEXT_PRIMARY;
                InputCallback inputCallback = new InputCallback(textView23, context, (byte) 4);
                EditText editText2 = new EditText(context);
                editText2.setSingleLine(true);
                editText2.setFocusable(true);
                editText2.setFocusableInTouchMode(true);
                editText2.setHint(AppContext.getString(R.string.shelf_custom_url_hint));
                // 17 is InputType.TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_URI.
                editText2.setInputType(17);
                editText2.setTextSize(18.0f);
                editText2.setTextColor(-1);
                editText2.setHintTextColor(SettingsActivity.TEXT_SECONDARY);
                editText2.setBackground(HomeHelpers.createRoundedDrawable(HomeHelpers.dpToPx(editText2, 12), Color.argb(45, 255, 255, 255)));
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // Prefills the saved custom shelf URL, empty when none is stored.
                editText2.setText(tvHomePrefs.prefs.getString("shelf_custom_url", ""));
                editText2.setSelection(editText2.getText().length());
                editText2.setPadding(HomeHelpers.dpToPx(editText2, 16), HomeHelpers.dpToPx(editText2, 12), HomeHelpers.dpToPx(editText2, 16), HomeHelpers.dpToPx(editText2, 12));
                editText2.setMinHeight(HomeHelpers.dpToPx(editText2, 48));
                EditText editText4 = editText2;
                // The saved URL is handled by DialogAction mode 2, which also gets the
                // InputCallback (mode 4) tied to this row.
                SettingsActivity.showDialog(context, AppContext.getString(R.string.shelf_custom_url), AppContext.getString(R.string.shelf_custom_url_dialog), editText4, AppContext.getString(R.string.shelf_custom_save), null, null, new DialogAction((byte) 2, editText4, context, inputCallback), 104);
                // Posting defers ActionRunnable mode 15 until the EditText's message queue runs,
                // after showDialog has returned.
                editText2.post(new ActionRunnable(editText2, (byte) 15));
                return DeviceGuard.unitInstance;
            case 23:
                TextView textView24 = (TextView) view;
                int i25 = SettingsActivity.TEXT_PRIMARY;
                context.openPage(HomeMode.SHELF_APP);
                return DeviceGuard.unitInstance;
            case 24:
                TextView textView25 = (TextView) view;
                int i26 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // Clears both the custom URL and the custom package, then redraws the current page
                // at the clicked index so the row shows the reset.
                HttpUtils.putStringPref(tvHomePrefs.prefs, "shelf_custom_url", "");
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                HttpUtils.putStringPref(tvHomePrefs.prefs, "shelf_custom_pkg", "");
                context.showPage(context.page, context.clickedIndex);
                return DeviceGuard.unitInstance;
            case 25:
                TextView textView26 = (TextView) view;
                int i27 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // Toggles from isWeatherEnabled, so the starting value follows that getter's
                // default.
                HttpUtils.putBoolPref(tvHomePrefs.prefs, "weather_enabled", !tvHomePrefs.isWeatherEnabled());
                return DeviceGuard.unitInstance;
            case 26:
                TextView textView27 = (TextView) view;
                int i28 = SettingsActivity.TEXT_PRIMARY;
                context.startActivity(new Intent(context, (Class<?>) WallpaperActivity.class));
                return DeviceGuard.unitInstance;
            case 27:
                TextView textView28 = (TextView) view;
                int i29 = SettingsActivity.TEXT_PRIMARY;
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                String string8 = tvHomePrefs.prefs.getString("wall_quality", "auto");
                // Cycles auto -> uhd -> compat -> auto.
                String nextQuality = "auto";
                // Any stored value other than auto or uhd, including compat, moves to auto.
                if (string8.equals("auto")) {
                    nextQuality = "uhd";
                } else if (string8.equals("uhd")) {
                    nextQuality = "compat";
                }
                tvHomePrefs.prefs.edit().putString("wall_quality", nextQuality).apply();
                // The new quality is stored before ActionRunnable mode 14 starts on a background
                // thread, so that task reads the new value.
                new Thread(new ActionRunnable(context, (byte) 14)).start();
                return DeviceGuard.unitInstance;
            case 28:
                TextView textView29 = (TextView) view;
                int i30 = SettingsActivity.TEXT_PRIMARY;
                List listOf2 = ArrayUtil.listOf(new Integer[]{15, 30, 60, 180, 1440});
                tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // Cycles 15 -> 30 -> 60 -> 180 -> 1440 -> 15 minutes. Unset reads as 30, so the
                // first click gives 60; an unlisted value such as 45 has index -1 and gives 15.
                tvHomePrefs.prefs.edit().putInt("wall_minutes", ((Number) listOf2.get((listOf2.indexOf(Integer.valueOf(tvHomePrefs.prefs.getInt("wall_minutes", 30))) + 1) % listOf2.size())).intValue()).apply();
                return DeviceGuard.unitInstance;
            default:
                // Handles every mode without a case above, including 2 and 8. It shows a progress
                // label and starts ThreadTask mode 0, with no pending check like the one in mode
                // 16.
                TextView textView30 = (TextView) view;
                int i31 = SettingsActivity.TEXT_PRIMARY;
                Context applicationContext6 = AppContext.appContext;
                if (applicationContext6 == null) {
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return null;
                }
                String string9 = applicationContext6.getResources().getString(R.string.i18n_settingsactivity_070);
                textView30.setText(string9);
                new Thread(new ThreadTask(context, textView30, (byte) 0)).start();
                return DeviceGuard.unitInstance;
        }
    }

    /**
     * Gets a package name and a Boolean flag: true adds the package to a set, false removes it.
     * The Boolean is unboxed, so a null flag throws. Each branch returns the unit instance after
     * writing the new set.
     */
    @Override
    public Object map(Object obj, Serializable serializable) {
        boolean booleanValue;
        SettingsActivity context = activity;
        switch (mode) {
            case 2:
                String pkg = (String) obj;
                booleanValue = (Boolean) serializable;
                int i = SettingsActivity.TEXT_PRIMARY;
                TvHomePrefs tvHomePrefs = context.prefs;
                if (tvHomePrefs == null) {
                    StringUtils.failUninitialized("prefs");
                    throw null;
                }
                // Builds a new set from the current keep packages with this package added or
                // removed.
                LinkedHashSet keepPackages = booleanValue ? SetUtilsKt.plusElement(tvHomePrefs.getKeepPackages(), pkg) : SetUtilsKt.minusElement(tvHomePrefs.getKeepPackages(), pkg);
                // Both keys are written in one apply, so the keep set and the static default keep
                // set are always stored together.
                tvHomePrefs.prefs.edit().putStringSet("keep", keepPackages).putStringSet("keep_defaults", TvHomePrefs.keepPackages).apply();
                return DeviceGuard.unitInstance;
            default:
                String pkg2 = (String) obj;
                booleanValue = (Boolean) serializable;
                int i2 = SettingsActivity.TEXT_PRIMARY;
                TvHomePrefs tvHomePrefs2 = context.prefs;
                if (tvHomePrefs2 != null) {
                    // Modes other than 2 edit the hidden-package set through setHiddenPackages.
                    tvHomePrefs2.setHiddenPackages(booleanValue ? SetUtilsKt.plusElement(tvHomePrefs2.getHiddenPackages(), pkg2) : SetUtilsKt.minusElement(tvHomePrefs2.getHiddenPackages(), pkg2));
                    return DeviceGuard.unitInstance;
                }
                StringUtils.failUninitialized("prefs");
                throw null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception leaves unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
