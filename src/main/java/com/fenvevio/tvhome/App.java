package com.fenvevio.tvhome;

import android.app.Application;

/**
 * The application named in the manifest; it sets up the app context before any component starts.
 */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
