/*
 * Produces a value for one settings entry, chosen by the byte given at construction, from
 * SettingsActivity's preferences. Most cases return a display string: a unit suffix, a label from
 * a resource chosen by the stored value, a duration, an on/off label or a formatted wallpaper
 * count. Cases 6, 8 and the default return the raw Boolean instead. Cases that read resources need
 * AppContext.context set first.
 */
package unnamed;

import android.content.Context;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

public final class SettingsSummaryProvider implements DeferredAction2 {
  public final byte schemaVersionMask;
  public final SettingsActivity settingsActivity;

  public SettingsSummaryProvider(SettingsActivity settingsActivity, byte schemaVersionMask) {
    this.schemaVersionMask = schemaVersionMask;
    this.settingsActivity = settingsActivity;
  }

  @Override
  public final Object invoke() {
    byte schemaVersionMask = this.schemaVersionMask;
    SettingsActivity activity = this.settingsActivity;
    // The selector is fixed per instance, so each instance always answers for the same setting.
    switch (schemaVersionMask) {
      case 0:
        // Temperature unit suffix
        return activity.prefs.prefs.getBoolean("weather_fahrenheit", false) ? "°F" : "°C";

      case 1:
        // Theme name
        return activity.wallpaperLabel();

      case 2:
        // Wallpaper quality label
        {
          String bg = activity.prefs.prefs.getString("wall_quality", "auto");
          int resId;
          // Unknown or missing values fall back to the auto label.
          switch (bg) {
            case "uhd":    resId = R.string.media_quality_4k; break;
            case "compat": resId = R.string.media_quality_1080; break;
            default:       resId = R.string.media_quality_auto; break;
          }
          Context context = AppContext.context;
          // Without the application context the check fails and null is returned instead of a
          // label.
          if (context == null) {
            Checks.fail("I18n.initialize() must run in App.onCreate()");
            return null;
          }
          return HttpUtils.getResourceString(context, resId);
        }

      case 3:
        // Human-readable summary for the wallpaper interval preference.
        return SettingsActivity.durationLabel(activity.prefs.prefs.getInt("wall_minutes", 30));

      case 4:
        // Number of wallpapers in the selected source
        {
          Object[] args = new Object[1];
          // The background preference is normalised before it names the source folder.
          String source = HomeHelpers.normalizeInterval(activity.prefs.getBackground());
          // Counts the files listed for the source on every call, so the summary follows the
          // current folder contents.
          args[0] = new WallpaperCategories(activity, source).listFiles().size();
          Context context = AppContext.context;
          if (context == null) {
            Checks.fail("I18n.initialize() must run in App.onCreate()");
            return null;
          }
          // The count is the single format argument of the resource string.
          return HttpUtils.getFormattedString(args, 1, context.getResources(), R.string.i18n_settingsactivity_069);
        }

      case 5:
        // Clock Saver style summary: label for the persisted style id.
        {
          int labelRes = ClockStyles.nameRes(activity.prefs.getClockSaverStyle());
          Context context = AppContext.context;
          if (context == null) {
            Checks.fail("I18n.initialize() must run in App.onCreate()");
            return null;
          }
          return HttpUtils.getResourceString(context, labelRes);
        }

      case 6:
        // Clock Saver: tick-by-tick second hand toggle.
        return activity.prefs.prefs.getBoolean("clock_tick", true);

      case 7:
        // Neon Clock: buzz toggle summary
        return SettingsActivity.onOffLabel(activity.prefs.prefs.getBoolean("neon_buzz", true));

      case 8:
        // Raw value of the same preference that case 7 turns into a label.
        return activity.prefs.prefs.getBoolean("neon_buzz", true);

      case 9:
        // Clock Saver decorative effect summary: maps the persisted effect id to a label.
        {
          int effectLabel;
          // Any effect id other than snow or stars shows as none.
          switch (activity.prefs.getClockEffect()) {
            case "snow":
              effectLabel = R.string.clock_effect_snow;
              break;
            case "stars":
              effectLabel = R.string.clock_effect_stars;
              break;
            default:
              effectLabel = R.string.clock_effect_none;
          }
          Context context = AppContext.context;
          if (context == null) {
            Checks.fail("I18n.initialize() must run in App.onCreate()");
            return null;
          }
          return HttpUtils.getResourceString(context, effectLabel);
        }

      case 10:
        // Clock face: seconds toggle summary
        return SettingsActivity.onOffLabel(activity.prefs.isClockSeconds());

      default:
        // Every byte above 10 lands here and returns the raw seconds flag that case 10 labels.
        return activity.prefs.isClockSeconds();
    }
  }
}
