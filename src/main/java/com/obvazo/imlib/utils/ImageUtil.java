package com.obvazo.imlib.utils;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obvazo.baselib.app.BaseApp;

import java.io.InputStream;

/**
 * Image helpers for outgoing picture messages.
 */
public class ImageUtil {

    /**
     * {width, height} of the picture at uri (a file or content uri), read without decoding the
     * pixels; {0, 0} when it cannot be read.
     */
    public static int[] getImageSize(Uri uri) {
        int[] size = new int[]{0, 0};
        if (uri == null) {
            return size;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = BaseApp.getApp().getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return size;
            }
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            LogUtil.e("getImageSize: " + e.getMessage());
            return size;
        }
        size[0] = Math.max(options.outWidth, 0);
        size[1] = Math.max(options.outHeight, 0);
        return size;
    }
}
