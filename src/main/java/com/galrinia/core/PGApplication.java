package com.galrinia.core;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that runs before an activity exists.
 */
public class PGApplication extends Application {

    private static Context context;

    public PGApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
