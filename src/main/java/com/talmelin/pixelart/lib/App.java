/*
 * Application subclass that sets up FcSingle once at process start, using the name data.dat and
 * the application context, and keeps the result in a static field.
 */
package com.talmelin.pixelart.lib;

import android.app.Application;
import android.content.Context;

import com.talmelin.pixelart.lib.fs.FcSingle;

public class App extends Application {
    private static final String ASSETS_DATA_DAT = "data.dat";
    private static FcSingle fcSingle;

    @Override
    public void onCreate() {
        super.onCreate();
        fcSingle = FcSingle.init(App.ASSETS_DATA_DAT, getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
