package com.zallevik.videoplayer;

import android.app.Application;

/**
 * The application; getInstance() hands out the running instance.
 */
public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
