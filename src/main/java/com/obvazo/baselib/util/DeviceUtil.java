package com.obvazo.baselib.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stable id of this device, sent at login and compared with the user's last login device.
 */
public class DeviceUtil {
    /** ANDROID_ID that many old devices share, so it identifies nothing. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * The id saved in SP "deviceId"; made on first use from ANDROID_ID (a random UUID when that is
     * missing) and saved there.
     */
    public static String getDeviceId(Context context) {
        String deviceId = SPUtil.getString(context, SPUtil.KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId) || BROKEN_ANDROID_ID.equals(androidId)) {
            deviceId = UUID.randomUUID().toString();
        } else {
            deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        }
        SPUtil.putString(context, SPUtil.KEY_DEVICE_ID, deviceId);
        return deviceId;
    }
}
