/*
 * Static key-value storage over two back ends. The first group of methods uses one private
 * SharedPreferences file named SpUtil, cached in a static field. It stores primitives directly and
 * stores Serializable objects, lists and maps as Base64 text of their Java serialization, and
 * every write goes through SharedPreferencesCompat. The second group wraps MMKV, either the
 * default instance or one opened by name, and needs MMKV initialized before any call.
 */
package com.obvazo.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 存取基本类型数据工具类
 */
public class BaseSPUtil {
    /**
     * Set on the first getSp call and reused after that. Any Context of the app opens the same
     * named preferences file, so the first caller's context is enough.
     */
    private static SharedPreferences sp;

    private static SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor sp = getSp(context).edit();
        // The value "no" clears every key in the SpUtil file instead of storing anything under
        // key.
        if(value.equals("no")){
            sp.clear();
        }else {
            sp.putString(key, value);
        }
        SharedPreferencesCompat.apply(sp);
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key,"");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor sp = getSp(context).edit();
        sp.putBoolean(key, value);
        SharedPreferencesCompat.apply(sp);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor sp = getSp(context).edit();
        sp.putLong(key, value);
        SharedPreferencesCompat.apply(sp);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor sp = getSp(context).edit();
        sp.putInt(key, value);
        SharedPreferencesCompat.apply(sp);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    /**
     * Serialization failures, such as a field that is not Serializable causing
     * NotSerializableException, are printed and swallowed, so nothing is written.
     */
    public static <T extends Serializable> void putObject(Context context, String key, T t) {
        try {
            put(context, key, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T extends Serializable> T getObject(Context context, String key) {
        try {
            // The cast to T is unchecked: a stored object of another type is returned here without
            // error and fails with ClassCastException only where the caller assigns it.
            return (T) get(context, key);
        } catch (Exception e) {
            // A missing key, an empty value, corrupt Base64 or a class that can no longer be
            // loaded all end in null.
            e.printStackTrace();
            return null;
        }
    }


    public static void putList(Context context, String key, List<? extends Serializable> list) {
        try {
            put(context, key, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <E extends Serializable> List<E> getList(Context context, String key) {
        try {
            // Unlike getObject, this cast is checked against List, so a stored non-List value is
            // caught here and returns null, though the element type stays unchecked.
            return (List<E>) get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, V> map) {
        try {
            put(context, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key) {
        try {
            // As with getList, a stored non-Map value is caught and returns null, while key and
            // value types stay unchecked.
            return (Map<K, V>) get(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null object removes just this key.
     */
    private static void put(Context context, String key, Object obj) throws IOException {
        if (obj == null) {
            SharedPreferencesCompat.apply(getSp(context).edit().remove(key));
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        // Base64.DEFAULT inserts line breaks, which Base64.decode in get accepts. The result is
        // plain ASCII, so the platform charset does not alter it.
        String objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        putString(context, key, objectStr);
    }

    private static Object get(Context context, String key) throws IOException, ClassNotFoundException {
        // Reads with the "" default, so an absent key and an empty string both return null below.
        String wordBase64 = getString(context, key);
        if (TextUtils.isEmpty(wordBase64)) {
            return null;
        }
        byte[] objBytes = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object obj = ois.readObject();
        bais.close();
        ois.close();
        return obj;
    }


    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the class is first used, and stays null if Editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        /**
         * apply writes to memory at once and to disk in the background. commit is the fallback
         * when apply is missing or its reflective call fails, and it writes synchronously.
         * Exceptions from invoke are dropped so that commit still runs.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    /**
     * Returns a UUID stored under stamp in the default MMKV. It is created on first use, and
     * refresh=true replaces it with a new one.
     */
    public static String getUserStamp(String stamp, boolean refresh) {
        MMKV kv = getDefaultMMKV();
        String value = kv.decodeString(stamp);
        if (value == null || refresh) {
            value = UUID.randomUUID().toString();
            kv.encode(stamp, value);
        }
        return value;
    }

    public static MMKV getDefaultMMKV() {
        return MMKV.defaultMMKV();
    }


    public static MMKV getMMKVForName(String name) {
        return MMKV.mmkvWithID(name);
    }

    //默认值是false
    public static boolean getMMKVBool(String key) {
        return getDefaultMMKV().decodeBool(key, false);
    }

    public static boolean getMMKVBool(String key, boolean defValue) {
        return getDefaultMMKV().decodeBool(key, defValue);
    }

    public static void setMMKVBool(String key, boolean isBool) {
        getDefaultMMKV().encode(key, isBool);
    }

    public static void setMMKVString(String key, String val) {
        getDefaultMMKV().encode(key, val);
    }

    public static void setMMKVString(String name, String key, String val) {
        getMMKVForName(name).encode(key, val);
    }

    public static void setMMKVLong(String name, String key, long val) {
        getMMKVForName(name).encode(key, val);
    }

    public static String getMMKVStringForName(String name, String key) {
        // Returns null when the key is absent, unlike the overload that takes a default.
        return getMMKVForName(name).decodeString(key, null);
    }

    public static String getMMKVStringForName(String name, String key, String defVal) {
        return getMMKVForName(name).decodeString(key, defVal);
    }

    public static void setMMKVInt(String name, String key, int val) {
        getMMKVForName(name).encode(key, val);
    }

    /**
     * Absent keys read as 0 here and in getMMKVLongForName.
     */
    public static int getMMKVIntForName(String name, String key) {
        return getMMKVForName(name).decodeInt(key, 0);
    }

    public static long getMMKVLongForName(String name, String key) {
        return getMMKVForName(name).decodeLong(key, 0L);
    }

    public static void delete(String key) {
        delete(null, key);
    }

    public static void delete(String name, String key) {
        // A null name selects the default instance, which delete(key) relies on.
        MMKV kv = (name == null ? MMKV.defaultMMKV() : MMKV.mmkvWithID(name));
        kv.removeValueForKey(key);
    }

        public static void cleanForName(String name) {
            // Removes every key in the named instance and leaves other instances untouched.
            MMKV mmkv = MMKV.mmkvWithID(name);
            mmkv.clearAll();
        }

}
