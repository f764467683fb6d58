package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The TV's own settings screen. intent.build() gives the first candidate that resolves on this
 * device: the Android TV settings app, then the generic settings action.
 */
public final class DeviceSettingsIntents {
    public final Choice intent;

    public DeviceSettingsIntents(Context context) {
        this.intent = new Choice(context, new Intent[]{
                new Intent("android.settings.SETTINGS").setComponent(
                        new ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings")),
                new Intent("android.settings.SETTINGS")});
    }

    /** A list of candidate intents, tried in order. */
    public static final class Choice {
        public final Context context;
        public final Intent[] candidates;

        public Choice(Context context, Intent[] candidates) {
            this.context = context;
            this.candidates = candidates;
        }

        /** The last candidate is returned even when nothing resolves; starting it then fails. */
        public Intent build() {
            Intent chosen = candidates[candidates.length - 1];
            for (Intent candidate : candidates) {
                if (candidate.resolveActivity(context.getPackageManager()) != null) {
                    chosen = candidate;
                    break;
                }
            }
            return new Intent(chosen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
