/*
 * Stand-in for ZoomPreviewPicture (com.previewlibrary): only the members this app calls. The image
 * loader the app plugs in (its TestImageLoader, on Glide).
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    /**
     * Loads path into imageView for fragment and reports the outcome to simpleTarget.
     */
    void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    /**
     * As displayImage, for an animated GIF.
     */
    void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    /** The preview fragment stopped: pause its loads. */
    void onStop(Fragment context);

    /** Free cached images. */
    void clearMemory(Context c);
}
