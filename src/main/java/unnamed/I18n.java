package unnamed;

import android.content.Context;

/**
 * Holds the application context that string lookups and helpers use. App.onCreate() calls
 * initialize() before any component starts.
 */
public final class I18n {
    public static Context context;

    /**
     * Keeps the application context and hands it out under every name the code reads it by.
     */
    public static void initialize(Context app) {
        Context context = app.getApplicationContext();
        if (context == null) {
            context = app;
        }
        I18n.context = context;
        AppContext.context = context;
        AppContext.appContext = context;
        AppContext.instance = context;
        AppContext.applicationContext = context;
        Session.appContext = context;
    }
}
