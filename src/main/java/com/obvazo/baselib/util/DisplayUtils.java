/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package com.obvazo.baselib.util;

import android.content.Context;

/**
 * 尺寸换算与屏幕尺寸。
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds half up; for example, 10dp at density 2.75 gives 27.5
        // and then 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
