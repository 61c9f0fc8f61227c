package com.obvazo.baselib.util;

import android.os.Build;

/**
 * Device description sent with the login form.
 */
public class EquipmentUtil {

    /**
     * Maker and model, e.g. "Google Pixel 5".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
