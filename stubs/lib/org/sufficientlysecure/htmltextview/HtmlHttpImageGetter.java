/*
 * Stand-in for html-textview (org.sufficientlysecure.htmltextview): only the members this app calls.
 * Html.ImageGetter that downloads img sources (relative ones against baseUrl) on a background
 * thread. getDrawable returns an empty placeholder at once; when the image arrives the
 * placeholder takes it, sized to its pixel size (or to the TextView's width with
 * matchParentWidth), never wider than maxWidth when one is given, and the TextView is laid out again.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private static final String TAG = "HtmlHttpImageGetter";
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "html-image");
        t.setDaemon(true);
        return t;
    });

    private final TextView container;
    private final String baseUrl;
    private final boolean matchParentWidth;
    private final int maxWidth;

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null, 0, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl) {
        this(textView, baseUrl, 0, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
        this.maxWidth = 0;
    }

    /**
     * maxWidth: widest an image may be drawn, in px (0 = no limit). Images are drawn without a
     * border in any case, so removeImageBorder changes nothing.
     */
    public HtmlHttpImageGetter(TextView textView, String baseUrl, int maxWidth, boolean removeImageBorder) {
        this.container = textView;
        this.baseUrl = baseUrl;
        this.matchParentWidth = false;
        this.maxWidth = maxWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable placeholder = new UrlDrawable();
        final String url = resolve(source);
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot load " + url + ": " + e);
            }
            if (bitmap == null) {
                return;
            }
            final Bitmap loaded = bitmap;
            container.post(() -> show(placeholder, loaded));
        });
        return placeholder;
    }

    private String resolve(String source) {
        if (baseUrl == null || source == null || source.contains("://")) {
            return source;
        }
        return URI.create(baseUrl).resolve(source).toString();
    }

    private void show(UrlDrawable placeholder, Bitmap bitmap) {
        Drawable image = new BitmapDrawable(container.getResources(), bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        int target = width;
        if (matchParentWidth && available > 0) {
            target = available;
        }
        if (maxWidth > 0 && target > maxWidth) {
            target = maxWidth;
        }
        if (target != width && width > 0) {
            height = Math.round(height * (target / (float) width));
            width = target;
        }
        image.setBounds(0, 0, width, height);
        placeholder.drawable = image;
        placeholder.setBounds(0, 0, width, height);
        // Setting the same text again lays the spans out with the placeholder's new size.
        container.setText(container.getText());
    }

    /**
     * The drawable handed to Html: empty until its image arrives.
     */
    private static final class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        @SuppressWarnings("deprecation")
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
