/*
 * Lets an HTML TextView render images embedded as base64 data URIs. Any other source goes to the
 * parent getter, which loads it over HTTP.
 */
package com.obvazo.mainlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.TextView;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;

public class Base64ImageGetter extends HtmlHttpImageGetter {

    /**
     * Kept here so getDrawable can reach the view's resources when it builds the bitmap drawable.
     */
    private TextView textView;

    public Base64ImageGetter(TextView textView) {
        super(textView);
        this.textView = textView;
    }

    public Base64ImageGetter(TextView textView, String baseUrl) {
        super(textView, baseUrl);
        this.textView = textView;
    }

    public Base64ImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        super(textView, baseUrl, matchParentWidth);
        this.textView = textView;
    }

    public Base64ImageGetter(TextView textView, String baseUrl, int maxWidth, boolean removeImageBorder) {
        super(textView, baseUrl, maxWidth, removeImageBorder);
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Only sources that start with "data:image" and contain "base64" are decoded locally.
        if (source.matches("data:image.*base64.*")) {
            // The greedy pattern removes everything up to the last "base64" in the string, leaving
            // the encoded payload.
            String base64Code = source.replaceAll("data:image.*base64", "");

            byte[] imageBytes = Base64.decode(base64Code, Base64.DEFAULT);

            Bitmap bMap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            Drawable d = new BitmapDrawable(textView.getContext().getResources(), bMap);
            // Without bounds the drawable would render with zero size, so it is given its bitmap's
            // intrinsic width and height.
            d.setBounds(0, 0, 0 + d.getIntrinsicWidth(), 0 + d.getIntrinsicHeight());

            return d;
        } else
            return super.getDrawable(source);
    }
}
