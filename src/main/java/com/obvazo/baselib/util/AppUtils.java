package com.obvazo.baselib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.obvazo.baselib.BuildConfig;
import com.obvazo.baselib.app.BaseApp;

/**
 * Login state, app version, chat socket address and notification settings.
 */
public class AppUtils {
    private static final String STUB_HOST_PROPERTY = "obvazo.stub.host";

    /**
     * Logged in means the saved user has a token.
     */
    public static boolean isLogin() {
        return BaseApp.getApp() != null && TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getToken());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Chat socket address: the base address, then the saved token, then the newest message id the
     * app already holds (BaseApp.getMsgId, "" when none), e.g.
     * "ws://127.0.0.1:18081/message/1/&lt;token&gt;/&lt;msgId&gt;". The base is BuildConfig.BASE_WEBSOCKET_URL, or
     * "ws://" + hostName + ":" + (port + 1) + "/message/1/" when the system property
     * obvazo.stub.host ("hostName:port") is set.
     */
    public static String getWebSocketUrL() {
        String base;
        String host = System.getProperty(STUB_HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            base = BuildConfig.BASE_WEBSOCKET_URL;
        } else {
            int colon = host.lastIndexOf(':');
            String hostName = colon < 0 ? host : host.substring(0, colon);
            int port = colon < 0 ? 80 : Integer.parseInt(host.substring(colon + 1));
            base = "ws://" + hostName + ":" + (port + 1) + "/message/1/";
        }
        BaseApp app = BaseApp.getApp();
        String token = app.getUserInfoBean().getToken();
        return base + (token == null ? "" : token) + "/" + app.getMsgId();
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void goToSetNotification(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Callers pass the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
