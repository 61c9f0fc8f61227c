package com.obvazo.baselib.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * Base of BaseApp: installs MultiDex before anything else loads and starts the activity stack
 * kept by {@link ActivityManager}.
 */
public class BaseApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so every activity the app starts is on the stack.
        ActivityManager.getInstance().register(this);
    }
}
