package com.obvazo.baselib.app;

import android.app.Application;

/**
 * Holds the application instance for code that has no Context at hand (toasts, broadcasts).
 */
public class XiaoWuApp {
    private static Application sApplication;
    private static boolean     sDebug;

    private XiaoWuApp() {
    }

    /**
     * Called once from BaseApp.onCreate.
     *
     * @param application the running application
     * @param isDebug     whether the build is a debug one
     */
    public static void init(Application application, boolean isDebug) {
        sApplication = application;
        sDebug = isDebug;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
