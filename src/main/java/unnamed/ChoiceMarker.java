/*
 * Lazy callback tied to one app and the settings screen; it tests whether the app's package name
 * equals the custom shelf package stored in the screen's prefs. Kind 0 returns a check mark or an
 * empty string for display, and every other kind returns the same test as a Boolean. Both branches
 * throw through throwUninitializedProperty while the activity's prefs is still null, so invoke
 * must only run after prefs has been assigned.
 */
package unnamed;

import com.fenvevio.tvhome.SettingsActivity;

public final class ChoiceMarker implements DeferredAction2 {
    public final byte kind;
    public final AppInfo app;
    public final SettingsActivity activity;

    public ChoiceMarker(AppInfo appInfo, SettingsActivity settingsActivity, byte kind) {
        this.kind = kind;
        this.app = appInfo;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object obj = this.app;
                SettingsActivity settingsActivity = this.activity;
                AppInfo appInfo = (AppInfo) obj;
                int i = SettingsActivity.TEXT_PRIMARY;
                String packageName = appInfo.packageName;
                TvHomePrefs tvHomePrefs = settingsActivity.prefs;
                if (tvHomePrefs != null) {
                    // A check mark is shown only on an exact string match; any other package gives
                    // the empty string.
                    return packageName.equals(tvHomePrefs.getShelfCustomPackage()) ? "\u2713" : "";
                }
                StringUtils.throwUninitializedProperty("prefs");
                throw null;
            default:
                Object obj2 = this.app;
                SettingsActivity settingsActivity2 = this.activity;
                AppInfo appInfo2 = (AppInfo) obj2;
                int i2 = SettingsActivity.TEXT_PRIMARY;
                String packageName2 = appInfo2.packageName;
                TvHomePrefs tvHomePrefs2 = settingsActivity2.prefs;
                if (tvHomePrefs2 != null) {
                    // Same comparison as kind 0, but boxed so callers can test it as a flag.
                    return Boolean.valueOf(packageName2.equals(tvHomePrefs2.getShelfCustomPackage()));
                }
                StringUtils.throwUninitializedProperty("prefs");
                throw null;
        }
    }
}
