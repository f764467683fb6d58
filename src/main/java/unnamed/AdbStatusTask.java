/*
 * Runs one of four settings jobs chosen by kind, working from a SettingsActivity, a flag and a
 * status TextView. Kind 0 makes sure the write-secure-settings permission is held, requesting it
 * if needed, then switches the guard on or off. Kind 1 does the same permission step when keep_adb
 * is being turned on, then stores the preference and calls enableAdbDebugging. Both post their
 * outcome back through runOnUiThread: kind 0 as a GuardStatusUpdate, kind 1 as a new task of kind
 * 2. Kind 2 and every other kind set the label text directly, so they must run on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.fenvevio.tvhome.R;
import com.fenvevio.tvhome.SettingsActivity;

public final class AdbStatusTask implements Runnable {
	// Selects what run() does: 0 applies the guard setting, 1 stores keep_adb, 2 and above update a label.
	public final byte kind;
	public final SettingsActivity activity;
	/**
	 * For kinds 0 and 1 this is the requested on/off value; for kind 2 and above it is whether the
	 * earlier step succeeded.
	 */
	public final boolean enabled;
	public final TextView statusView;

	/**
	 * Builds a kind 0 task that applies the guard setting.
	 */
	public AdbStatusTask(SettingsActivity settingsActivity, boolean enabled, TextView textView) {
		this.kind = (byte) 0;
		this.activity = settingsActivity;
		this.enabled = enabled;
		this.statusView = textView;
	}

	@Override
	public final void run() {
		byte mode = this.kind;
		boolean success = true;
		switch (mode) {
			case 0: {
				SettingsActivity settingsActivity = this.activity;
				boolean enabled = this.enabled;
				TextView textView = this.statusView;
				int textColor = SettingsActivity.TEXT_PRIMARY;
				// The permission is requested only when it is missing; a failed grant leaves
				// success false, so setGuardEnabled is skipped.
				if (!DeviceGuard.hasWriteSecureSettings(settingsActivity)) {
					Context appContext = settingsActivity.getApplicationContext();
					appContext.getClass();
					success = DeviceGuard.grantPermissions(appContext);
				}
				if (success) {
					Context appContext = settingsActivity.getApplicationContext();
					appContext.getClass();
					success = DeviceGuard.setGuardEnabled(appContext, enabled);
				}
				settingsActivity.runOnUiThread(new GuardStatusUpdate(textView, success, enabled, settingsActivity));
				return;
			}
			case 1: {
				boolean keepAdb = this.enabled;
				SettingsActivity settingsActivity = this.activity;
				TextView textView = this.statusView;
				int textColor = SettingsActivity.TEXT_PRIMARY;
				// Turning keep_adb off needs no permission, so success stays true, false is stored
				// and enableAdbDebugging is still called.
				if (keepAdb && !DeviceGuard.hasWriteSecureSettings(settingsActivity)) {
					Context appContext = settingsActivity.getApplicationContext();
					appContext.getClass();
					success = DeviceGuard.grantPermissions(appContext);
				}
				if (success) {
					TvHomePrefs prefs = settingsActivity.prefs;
					if (prefs == null) {
						StringUtils.throwUninitialized("prefs");
						throw null;
					}
					prefs.prefs.edit().putBoolean("keep_adb", keepAdb).apply();
					Context appContext = settingsActivity.getApplicationContext();
					appContext.getClass();
					DeviceGuard.enableAdbDebugging(appContext);
				}
				// Hands success to the kind 2 branch as its enabled flag.
				settingsActivity.runOnUiThread(new AdbStatusTask(textView, success, settingsActivity, (byte) 2));
				return;
			}
			case 2: {
				TextView textView = this.statusView;
				boolean enabled = this.enabled;
				SettingsActivity settingsActivity = this.activity;
				String label;
				// On success the label is read back from the stored preference, not taken from the
				// requested value.
				if (enabled) {
					TvHomePrefs tvHomePrefs = settingsActivity.prefs;
					if (tvHomePrefs == null) {
						StringUtils.throwUninitialized("prefs");
						throw null;
					}
					label = SettingsActivity.onOffLabel(tvHomePrefs.isKeepAdb());
				} else {
					int textColor = SettingsActivity.TEXT_PRIMARY;
					Context context = AppContext.context;
					if (context == null) {
						TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
						return;
					}
					label = HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_135);
				}
				textView.setText(label);
				return;
			}
			// Runs for any kind other than 0, 1 and 2, and shows the screensaver preference or its
			// own failure text.
			default: {
				TextView textView = this.statusView;
				boolean enabled = this.enabled;
				SettingsActivity settingsActivity = this.activity;
				String label;
				if (enabled) {
					TvHomePrefs tvHomePrefs = settingsActivity.prefs;
					if (tvHomePrefs == null) {
						StringUtils.throwUninitialized("prefs");
						throw null;
					}
					label = SettingsActivity.onOffLabel(tvHomePrefs.isFrameScreensaver());
				} else {
					int textColor = SettingsActivity.TEXT_PRIMARY;
					Context context = AppContext.context;
					if (context == null) {
						TaggedFunctions.throwIllegalState("I18n.initialize() must run in App.onCreate()");
						return;
					}
					label = HttpUtils.getResourceString(context, R.string.i18n_settingsactivity_075);
				}
				textView.setText(label);
				return;
			}
		}
	}

	/**
	 * General constructor with an explicit kind; the kind 1 branch uses it to post a kind 2
	 * update.
	 */
	public AdbStatusTask(TextView view, boolean enabled, SettingsActivity settingsActivity, byte kind) {
		this.kind = kind;
		this.statusView = view;
		this.enabled = enabled;
		this.activity = settingsActivity;
	}

	/**
	 * Builds a kind 1 task; the flag comes first here, unlike in the kind 0 constructor.
	 */
	public AdbStatusTask(boolean enabled, SettingsActivity settingsActivity, TextView textView) {
		this.kind = (byte) 1;
		this.enabled = enabled;
		this.activity = settingsActivity;
		this.statusView = textView;
	}
}
