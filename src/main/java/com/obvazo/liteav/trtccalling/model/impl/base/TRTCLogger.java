/*
 * Static logging helpers. Each one passes its tag and message straight to TXCLog at the matching
 * level: error, warning, info or debug.
 */
package com.obvazo.liteav.trtccalling.model.impl.base;

import com.tencent.liteav.basic.log.TXCLog;

public class TRTCLogger {

    public static void e(String tag, String msg) {
        TXCLog.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        TXCLog.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        TXCLog.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        TXCLog.d(tag, msg);
    }
}
