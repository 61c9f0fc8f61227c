/*
 * Stand-in for the LiteAV SDK's internal logger (com.tencent.liteav.basic.log.TXCLog), which is part of
 * the native TRTC engine that is not rebuilt here: only the members this app calls, writing to
 * android.util.Log.
 */
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
