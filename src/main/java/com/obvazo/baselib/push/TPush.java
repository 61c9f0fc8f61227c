package com.obvazo.baselib.push;

/*
 * Stands in for the push SDK (which is not served): a plain class with the calls the app makes.
 * It records which account the device is bound to and clears the app's notifications; no
 * messages are pushed.
 */

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push binding of this device to the logged-in account.
 */
public class TPush {
    private static final String PREFS_NAME = "TPush";
    private static final String KEY_ACCOUNT = "account";

    public interface IPushUnBindListener {
        void unBind();
    }

    /**
     * Removes every notification the app has posted.
     */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Binds the device to the user (app start with a saved login).
     */
    public static void bindDevice(Context context, String userId) {
        prefs(context).edit().putString(KEY_ACCOUNT, userId).apply();
    }

    /**
     * Binds the device to the user right after a login.
     */
    public static void LoginBindDevice(Context context, String userId) {
        bindDevice(context, userId);
    }

    /**
     * Drops the account binding, then tells the listener.
     */
    public static void unBindDevice(Context context, IPushUnBindListener listener) {
        prefs(context).edit().remove(KEY_ACCOUNT).apply();
        if (listener != null) {
            listener.unBind();
        }
    }

    /**
     * Unregisters the device from push: no account stays bound.
     */
    public static void unRegister(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * The bound account, or null.
     */
    public static String getAccount(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
