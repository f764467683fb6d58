package com.fenvevio.tvhome;

import android.app.Application;

import unnamed.I18n;

/**
 * The application named in the manifest; it sets up the app context before any component starts.
 */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        I18n.initialize(this);
    }
}
