/*
 * Blurs a Glide bitmap at low cost. transform first draws the source into a bitmap shrunk by
 * sampling, then runs boxBlur three times on its pixel array and returns that small blurred
 * bitmap. Each boxBlur pass sweeps rows and then columns through blurLine, which keeps a running
 * sum per channel over a sliding window. equals, hashCode and updateDiskCacheKey all depend on
 * radius and sampling, so Glide treats differently configured instances as different transforms.
 */
package com.obvazo.baselib.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 高斯模糊（近似）：先按 sampling 缩小，再做三遍盒式模糊。
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.obvazo.baselib.util.glide.BlurTransformation";
    private static final int DEFAULT_RADIUS = 25;
    private static final int DEFAULT_SAMPLING = 4;

    /**
     * Blur radius in source pixels; it is divided by sampling before use.
     */
    private final int radius;
    /**
     * Shrink factor, which must be at least 1, since both bitmap sides and the radius are divided
     * by it.
     */
    private final int sampling;

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 1080x720 source with sampling 4 gives a 270x180 bitmap; Math.max keeps each
        // side at least 1 for very small sources.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(toTransform.getDensity());
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the whole source fit the small bitmap, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks along with the image: the default 25/4 gives 6, a 13-pixel window;
        // the floor of 1 keeps some blur when radius is smaller than sampling.
        int r = Math.max(1, radius / sampling);
        // Three box passes in a row approximate a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r);
        }
        // The result keeps the reduced size, not outWidth x outHeight.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 水平、竖直各做一次半径 r 的盒式平均（滑动窗口）。
     */
    private static void boxBlur(int[] pixels, int width, int height, int r) {
        // tmp holds the horizontal result; the vertical pass reads it and writes back into pixels.
        int[] tmp = new int[pixels.length];
        blurLine(pixels, tmp, width, height, r, true);
        blurLine(tmp, pixels, width, height, r, false);
    }

    private static void blurLine(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int window = 0;
            // Seeds the sums for the window around position 0; clamp repeats the edge pixel for
            // positions below 0, so window always ends at 2r+1.
            for (int i = -r; i <= r; i++) {
                int c = src[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha in 0..255; the other channels are masked to
                // 0..255.
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
                window++;
            }
            for (int i = 0; i < length; i++) {
                // Writes the average at i, then slides the window by dropping the pixel at i-r and
                // adding the one at i+r+1, both clamped. With r=1 on a 5-pixel line, position 4
                // averages p3, p4 and p4.
                dst[index(line, i, width, horizontal)] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (green / window) << 8 | (int) (blue / window);
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // The defaults give ID.hashCode() + 25040; equal radius and sampling always give equal
        // hashes, matching equals.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
