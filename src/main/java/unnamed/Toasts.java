package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a long toast on the main thread from any thread, with the app context.
 */
public final class Toasts {
    public static void show(String message) {
        Context context = AppContext.context;
        if (context == null) {
            Logger2.logError("I18n.initialize() must run in App.onCreate()");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }
}
