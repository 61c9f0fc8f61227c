/*
 * Builds image-processing query URLs that ask the server for an auto-oriented WebP thumbnail of a
 * given size, optionally blurred, and loads them with Glide into an ImageView. A URL is rewritten
 * only when width and height are non-zero and its last four characters match the suffix list; any
 * other URL passes through unchanged and is logged unless it ends in "webp". The load methods
 * differ in decode format, local cropping and corner shaping.
 */
package com.obvazo.baselib.util.glide;

import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.obvazo.baselib.R;
import com.obvazo.baselib.util.TextUtil;

public class QiNiuGlideUtil {
    /**
     * Compared case-insensitively with the last four characters, so "a.PNG" matches ".png" and
     * "a.jpeg" matches "jpeg".
     */
    private static String[] exit = new String[] {".jpg", "jpeg", ".png"};
    /**
     * Used only as the error drawable of showCenterCropRadiusImage.
     */
    @DrawableRes
    private static int errorImg = R.drawable.gray_loading_pic_bg;

    public static String getClipUrl(String url, int width, int height) {
        if(TextUtil.isStringNotNull(url)) {
            if(width != 0 && height != 0 && isCanProcess(url)) {
                // e.g. ("a.png", 200, 100) becomes
                // "a.png?imageMogr2/auto-orient/format/webp/thumbnail/200x100"; a zero width or
                // height leaves the url unchanged.
                url = String.format("%s?imageMogr2/auto-orient/format/webp/thumbnail/%dx%d", url, width, height);
            } else {
                if(!url.endsWith("webp")) {
                    Log.e("getClipUrl: ", url);
                }
            }
        }
        return url;
    }

    private static boolean isCanProcess(String url ) {
        // Strings of four characters or fewer never match.
        if (url.length()> 4 ) {
            String suffix = url.substring(url.length() - 4);
            for (String s : exit) {
                if (s.equalsIgnoreCase(suffix)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getFuzzyClipUrl(String url, int width, int height) {
        if(TextUtil.isStringNotNull(url)) {
            if(width != 0 && height != 0 && isCanProcess(url)) {
                // Same rule as getClipUrl, with a blur/20x20 step appended after the thumbnail
                // size.
                url = String.format("%s?imageMogr2/auto-orient/format/webp/thumbnail/%dx%d/blur/20x20", url, width, height);
            } else {
                if(!url.endsWith("webp")) {
                    Log.e("getClipUrl: ", url);
                }
            }
        }
        return url;
    }

    /**
     * The parameters arrive as h then w and are passed to getClipUrl as width w and height h; the
     * size reduction is done by the server, not by a Glide override.
     */
    public static void showImg(String uri, ImageView imageView, int h, int w) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(imageView.getContext())
                .asDrawable()
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .load(getClipUrl(uri, w, h))
                .placeholder(R.drawable.gray_loading_pic_bg)
                .into(imageView);

    }

    /**
     * Blur comes from the server through getFuzzyClipUrl, not from a Glide transformation.
     */
    public static void showFuzzy(String uri, ImageView imageView,int w, int h) {

        Glide
                .with(imageView.getContext())
                .asDrawable()
                .load(getFuzzyClipUrl(uri, w, h))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.gray_loading_pic_bg)
                .into(imageView);
    }

    /**
     * Fetches the server-scaled thumbnail, then center-crops it and applies cornerTransform
     * locally, decoding at ARGB_8888.
     */
    public static void showCenterCropRadiusImage(String uri, ImageView imageView, int h, int w, CornerTransform cornerTransform) {

        Glide.with(imageView.getContext())
                .asDrawable()
                .load(getClipUrl(uri, w, h))
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.gray_loading_pic_bg)
                        .error(errorImg)
                        .transform(new CenterCrop(), cornerTransform)).into(imageView);

    }

}
