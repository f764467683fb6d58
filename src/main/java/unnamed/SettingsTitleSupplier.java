/*
 * Deferred action whose behaviour depends on kind. Kinds 0 and 1 finish HomeActivity's welcome
 * step, passing true or false as the last argument, and return the unit value. Any other kind
 * returns a localized settings string chosen from the intro preferences. The SettingsActivity
 * constructor always sets kind 2; the HomeActivity constructor takes the kind as given.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.fenvevio.tvhome.HomeActivity;
import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

public final class SettingsTitleSupplier implements DeferredAction2 {
    public final byte kind;
    public final Activity activity;
    public final boolean wordmarkEnabled;

    public SettingsTitleSupplier(SettingsActivity activity, boolean wordmarkEnabled) {
        this.kind = 2;
        this.activity = activity;
        this.wordmarkEnabled = wordmarkEnabled;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeActivity.finishWelcome(this.wordmarkEnabled, (HomeActivity) this.activity, true);
                return DeviceGuard.unitInstance;
            case 1:
                HomeActivity.finishWelcome(this.wordmarkEnabled, (HomeActivity) this.activity, false);
                return DeviceGuard.unitInstance;
            default: {
                // This branch casts activity to SettingsActivity, so it works only for an instance
                // built by the first constructor.
                SettingsActivity activity = (SettingsActivity) this.activity;
                boolean wordmarkEnabled = this.wordmarkEnabled;
                TvHomePrefs prefs = activity.prefs;
                if (prefs != null) {
                    // The wordmark intro source picks string 050; otherwise wordmarkEnabled picks
                    // 051, and neither picks 052.
                    if (prefs.getIntroSource().equals("wordmark")) {
                        Context ctx = AppContext.instance;
                        // Each branch needs AppContext.instance to be set; when it is null,
                        // throwIllegalState is called and null is returned.
                        if (ctx != null) {
                            return HttpUtils.getResourceString(ctx, R.string.i18n_settingsactivity_050);
                        }
                        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                        return null;
                    }
                    if (wordmarkEnabled) {
                        Context ctx = AppContext.instance;
                        if (ctx != null) {
                            return HttpUtils.getResourceString(ctx, R.string.i18n_settingsactivity_051);
                        }
                        TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                        return null;
                    }
                    Context ctx = AppContext.instance;
                    if (ctx != null) {
                        return HttpUtils.getResourceString(ctx, R.string.i18n_settingsactivity_052);
                    }
                    TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
                    return null;
                } else {
                    // A missing prefs is reported by name through throwMissing.
                    StringUtils.throwMissing("prefs");
                    return null;
                }
            }
        }
    }

    public SettingsTitleSupplier(boolean wordmarkEnabled, HomeActivity homeActivity, byte kind) {
        this.kind = kind;
        this.wordmarkEnabled = wordmarkEnabled;
        this.activity = homeActivity;
    }
}
