/*
 * Stand-in for the zhangke WebSocket client (com.zhangke.websocket, the fork this app uses): only the
 * members this app calls, on Java-WebSocket. Holds the process's one WebSocketManager: init() makes
 * it on first call and afterwards hands back the same one with the new setting (used from its next
 * connect), so listeners added to it stay across destroy() and a later init()/start().
 */
package com.zhangke.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public class WebSocketHandler {
    private static WebSocketManager sDefault;
    private static Context sWatchedApp;

    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (sDefault == null) {
            sDefault = new WebSocketManager(setting);
        } else {
            sDefault.setSetting(setting);
        }
        return sDefault;
    }

    /**
     * The manager made by init(), or null before the first init().
     */
    public static synchronized WebSocketManager getDefault() {
        return sDefault;
    }

    /**
     * Watches the default network (once per application; needs ACCESS_NETWORK_STATE). When it becomes
     * available, a started manager whose connection is down and whose setting has
     * reconnectWithNetworkChanged connects again.
     */
    public static synchronized void registerNetworkChangedReceiver(Context context) {
        Context app = context.getApplicationContext();
        if (app == sWatchedApp) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                WebSocketManager manager = getDefault();
                if (manager != null) {
                    manager.onNetworkAvailable();
                }
            }
        });
        sWatchedApp = app;
    }
}
