/*
 * Reads and writes Android settings by string key for a given Context. The one-argument invoke
 * reads and the two-argument map writes. The key "screen_off_timeout" goes to Settings.System and
 * every other key goes to Settings.Secure. The mode byte only chooses the arity, name and
 * descriptor passed to the superclass: 2 and "write" for mode 1, otherwise 1 and "read".
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.io.Serializable;

public final class SettingsAccessor extends AbstractLambda implements Callback, Mapper {
    public final Context context;

    public SettingsAccessor(Context context, byte mode) {
        super(mode == 1 ? 2 : 1, AppContext.class, mode == 1 ? "write" : "read", mode == 1 ? "sync$write(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Z" : "sync$read(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;");
        this.context = context;
    }

    @Override
    public Object map(Object obj, Serializable serializable) {
        String key = (String) obj;
        String value = (String) serializable;
        // A null key fails here with NullPointerException before any settings access.
        key.getClass();
        Context context = this.context;
        if (!key.equals("screen_off_timeout")) {
            // Returns whether the provider accepted the value. Writing Secure settings requires
            // the WRITE_SECURE_SETTINGS permission, and without it a SecurityException is raised.
            boolean success = Settings.Secure.putString(context.getContentResolver(), key, value);

            return success;
        }
        boolean success = Settings.System.putString(context.getContentResolver(), key, value);
        return success;
    }

    @Override
    public Object invoke(Object obj) {
        String key = (String) obj;
        key.getClass();
        Context context = this.context;
        if (!key.equals("screen_off_timeout")) {
            // Returns null when the key has no stored value.
            String string = Settings.Secure.getString(context.getContentResolver(), key);
            return string;
        }

        String string2 = Settings.System.getString(context.getContentResolver(), key);
        return string2;
    }
}
