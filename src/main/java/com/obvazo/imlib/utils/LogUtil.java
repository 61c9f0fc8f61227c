/*
 * Thin logging wrappers: plain debug text and warnings go to android Log, where "" + s turns a
 * null into the text null. Maps, lists, arrays, objects, errors and JSON go to the Logger library,
 * which handles their formatting.
 */
package com.obvazo.imlib.utils;

import android.util.Log;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public class LogUtil {

    public static void d(String s) {
        Log.d("小乌龟_IM", "" + s);
    }

    public static void dFormat(Object o) {
        Logger.d(o);
    }

    public static void d(Map map) {
        Logger.d(map);
    }

    public static void d(List list) {
        Logger.d(list);
    }

    public static void d(Array array){
        Logger.d(array);
    }

    /**
     * Warning through android Log under the caller's tag.
     */
    public static void w(String tag, String s) {
        Log.w(tag, "" + s);
    }

    public static void e(String s) {
        Logger.e(s);
    }

    public static void toJson(String s) {
        Logger.json(s);
    }
}
