/*
 * Produces, on invoke, the summary shown for one row of a settings screen, with kind choosing the
 * row. Most rows yield a String: an on/off label, a localized resource string, a formatted count
 * or a percentage. Some rows return the raw Boolean of a preference instead. Every branch reads
 * activity.prefs at call time. When prefs is null it calls StringUtils.throwUninitialized("prefs")
 * and then throw null, so no value is returned. Branches needing localized text read
 * AppContext.context, and if that is null they call TaggedFunctions.throwIllegalState and return
 * null.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

import java.util.List;
import java.util.Map;

public final class SettingsSummary implements DeferredAction2 {
	/**
	 * Selects the switch branch: 0 to 28 each have a case, and any other value, negatives
	 * included, falls to the dock-column default.
	 */
	public final byte kind;
	/**
	 * Source of prefs, read fresh on every invoke so a summary reflects the current setting.
	 */
	public final SettingsActivity activity;

	private final Object invoke0() {
		switch (this.kind) {
			// "clock_tick" counts as on when the key was never stored.
			case 0: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return SettingsActivity.onOffLabel(prefs.prefs.getBoolean("clock_tick", true));
				}
				// If throwUninitialized returns, throw null still raises a NullPointerException,
				// so this path never yields a value; the same pattern recurs in every case.
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			// "clean_on_standby" defaults to off.
			case 1: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return SettingsActivity.onOffLabel(prefs.prefs.getBoolean("clean_on_standby", false));
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			// Same key as case 1, but returned as a boxed Boolean rather than a label.
			case 2: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return prefs.prefs.getBoolean("clean_on_standby", false);
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 3: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				} else if (prefs.prefs.getInt("clean_interval", 0) == 0) {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_092);
					}
				} else {
					// Reads prefs from the activity again and repeats the null check before
					// formatting.
					TvHomePrefs latestPrefs = this.activity.prefs;
					if (latestPrefs == null) {
						StringUtils.throwUninitialized("prefs");
						throw null;
					}
					Integer interval = Integer.valueOf(latestPrefs.prefs.getInt("clean_interval", 0));
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getFormattedString(new Object[]{interval}, 1, context.getResources(), R.string.i18n_settingsactivity_093);
					}
				}
				// Reached only when AppContext.context is null in either branch above.
				TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
				return null;
			}
			case 4: {
				int textColor = SettingsActivity.TEXT_PRIMARY;
				Object[] objArr = new Object[1];
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				Object systemService = this.activity.getSystemService("activity");
				// getClass serves as a null check, so a missing service fails here rather than at
				// the cast.
				systemService.getClass();
				((ActivityManager) systemService).getMemoryInfo(memoryInfo);
				// Converts bytes to whole MiB by two truncating divisions; 1,610,612,736 bytes
				// shows as 1536.
				objArr[0] = Long.valueOf(memoryInfo.availMem / 1024 / 1024);
				Context context = AppContext.context;
				if (context != null) {
					return HttpUtils.getFormattedString(objArr, 1, context.getResources(), R.string.i18n_settingsactivity_096);
				}
				TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
				return null;
			}
			case 5: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				}
				// Number of entries returned by getKeepPackages, formatted into string 100.
				Integer keepCount = Integer.valueOf(prefs.getKeepPackages().size());
				Context context = AppContext.context;
				if (context != null) {
					return HttpUtils.getFormattedString(new Object[]{keepCount}, 1, context.getResources(), R.string.i18n_settingsactivity_100);
				}
				TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
				return null;
			}
			case 6: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				} else if (prefs.prefs.getBoolean("shutdown_on_power", false)) {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_103);
					}
				} else {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_104);
					}
				}
				TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
				return null;
			}
			case 7: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					// Scales and truncates to an int percent: 1.25 becomes 125%.
					return new StringBuilder().append((int) (prefs.getTigrisTextScale() * 100.0f)).append('%').toString();
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 8: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return SettingsActivity.onOffLabel(prefs.isExtremeGlass());
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			// Boolean form of the setting labelled in case 8.
			case 9: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return prefs.isExtremeGlass();
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 10: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					// Same percent rendering as case 7, so a tint of 0.5 shows 50%.
					return new StringBuilder().append((int) (prefs.getGlassLightTint() * 100.0f)).append('%').toString();
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 11: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return new StringBuilder().append((int) (prefs.getGlassDarkTint() * 100.0f)).append('%').toString();
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 12: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return SettingsActivity.onOffLabel(prefs.prefs.getBoolean("reduce_glass_transparency", false));
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			// Boolean form of the "reduce_glass_transparency" label in case 12.
			case 13: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return prefs.prefs.getBoolean("reduce_glass_transparency", false);
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 14: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				}
				// autoLabel receives the stored style, the literal "tvOS", localized string 034
				// and whether simple focus applies for this activity.
				String focusStyle = prefs.getFocusStyle();
				TvHomePrefs latestPrefs = this.activity.prefs;
				if (latestPrefs != null) {
					boolean shouldUseSimpleFocus = latestPrefs.shouldUseSimpleFocus(this.activity);
					Context context = AppContext.context;
					if (context != null) {
						String string = context.getResources().getString(R.string.i18n_settingsactivity_034);
						string.getClass();
						return SettingsActivity.autoLabel(focusStyle, "tvOS", string, shouldUseSimpleFocus);
					}
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			// Like case 14, but both label strings come from AppContext.getString and the flag
			// comes from shouldUseSimpleGlass.
			case 15: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				}
				String ccStyle = prefs.getCcStyle();
				TvHomePrefs latestPrefs = this.activity.prefs;
				if (latestPrefs != null) {
					boolean shouldUseSimpleGlass = latestPrefs.shouldUseSimpleGlass(this.activity);
					return SettingsActivity.autoLabel(ccStyle, AppContext.getString(R.string.i18n_settingsactivity_038), AppContext.getString(R.string.i18n_settingsactivity_039), shouldUseSimpleGlass);
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 16: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				} else if (prefs.isSettingsBackground()) {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_020);
					}
				} else {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_021);
					}
				}
				TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
				return null;
			}
			case 17: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				} else if (prefs.prefs.getBoolean("own_icon", true)) {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_024);
					}
				} else {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_025);
					}
				}
				TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
				return null;
			}
			case 18: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return SettingsActivity.onOffLabel(prefs.isFrameScreensaver());
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 19: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					// durationLabel turns the stored idle minutes into display text.
					return SettingsActivity.durationLabel(prefs.getFrameIdleMinutes());
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 20: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					return SettingsActivity.onOffLabel(prefs.prefs.getBoolean("recent_first", false));
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 21: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				} else if (!prefs.prefs.getBoolean("unified_idle", true)) {
					return SettingsActivity.onOffLabel(false);
				} else {
					if (this.activity.getSharedPreferences("idle_timer_takeover", 0).getBoolean("active", false)) {
						return SettingsActivity.onOffLabel(true);
					}
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.unified_idle_pending);
					}
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				}
			}
			case 22: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					// Raw Boolean of "unified_idle", default true, matching the check in case 21.
					return prefs.prefs.getBoolean("unified_idle", true);
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 23: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					// Boolean form of the screensaver setting labelled in case 18.
					return prefs.isFrameScreensaver();
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 24: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				}
				String saverMode = prefs.getSaverMode();
				// Only "aerial" and "clock" get their own strings; every other mode, unknown ones
				// included, maps to string 079.
				if (saverMode.equals("aerial")) {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_078);
					}
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				} else if (saverMode.equals("clock")) {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.saver_content_clock);
					}
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				} else {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_079);
					}
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				}
			}
			case 25: {
				int textColor = SettingsActivity.TEXT_PRIMARY;
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				}
				String clockSaverStyle = prefs.getClockSaverStyle();
				Map map = ClockFaceView.SEGMENT_MASKS;
				// Shows the style name, then " · ", then the palette name. The palette is looked
				// up from the colour stored for that same style.
				String styleName = AppContext.getString(ClockStyles.nameRes(clockSaverStyle));
				List list = ClockColorPalettes.defaultPalettes;
				TvHomePrefs latestPrefs = this.activity.prefs;
				if (latestPrefs != null) {
					return HttpUtils.concatThree(styleName, " \u00b7 ", AppContext.getString(ClockColorPalettes.getPaletteNameRes(latestPrefs.getClockColor(clockSaverStyle), clockSaverStyle)));
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 26: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					// "double_home_switcher" defaults to false.
					return prefs.prefs.getBoolean("double_home_switcher", false);
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
			case 27: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				}
				String quality = prefs.prefs.getString("aerial_quality", "auto");
				quality.getClass();
				// "aerial_quality" defaults to "auto". Only "uhd" and "compat" have their own
				// labels, and any other stored value shows the auto label.
				if (quality.equals("uhd")) {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.media_quality_4k);
					}
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				} else if (quality.equals("compat")) {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.media_quality_compat);
					}
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				} else {
					Context context = AppContext.context;
					if (context != null) {
						return HttpUtils.getResourceString(context, R.string.media_quality_auto);
					}
					TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
					return null;
				}
			}
			case 28: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs == null) {
					StringUtils.throwUninitialized("prefs");
					throw null;
				}
				// "frame_seconds" defaults to 30 and is the sole format argument of string 086.
				Integer frameSeconds = Integer.valueOf(prefs.prefs.getInt("frame_seconds", 30));
				Context context = AppContext.context;
				if (context != null) {
					return HttpUtils.getFormattedString(new Object[]{frameSeconds}, 1, context.getResources(), R.string.i18n_settingsactivity_086);
				}
				TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
				return null;
			}
			default: {
				TvHomePrefs prefs = this.activity.prefs;
				if (prefs != null) {
					// Decimal text of the dock column count; this also serves every kind outside 0
					// to 28.
					return String.valueOf(prefs.getDockColumns());
				}
				StringUtils.throwUninitialized("prefs");
				throw null;
			}
		}
	}

	public SettingsSummary(SettingsActivity settingsActivity, byte b) {
		this.kind = b;
		this.activity = settingsActivity;
	}

	@Override
	public final Object invoke() {
		// Each call recomputes the value; nothing is cached between calls.
		return invoke0();
	}
}
