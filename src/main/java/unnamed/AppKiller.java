package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Runs a shell command on the TV's own ADB daemon: kind 1 the command as given (power off,
 * restart, sleep), kind 0 force-stops the named package.
 */
public final class AppKiller implements Runnable {
    public final Context context;
    public final String command;
    public final byte kind;

    public AppKiller(Context context, String command, byte kind) {
        this.context = context;
        this.command = command;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String shell = kind == 0 ? "am force-stop " + command : command;
        ShellResult result = LocalAdb.INSTANCE.runShell(context, shell, 15000, null);
        if (result.response == null) {
            Log.w("TvControls", shell + " failed: " + result.failure);
        }
    }
}
