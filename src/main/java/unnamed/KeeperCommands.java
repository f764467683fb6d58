package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Starts KeeperService, optionally with a command as the intent action ("reschedule" after the
 * clean interval changes).
 */
public final class KeeperCommands {

    public static void send(Context context, String command) {
        context.startService(new Intent(command).setClassName(context, "com.fenvevio.tvhome.KeeperService"));
    }
}
