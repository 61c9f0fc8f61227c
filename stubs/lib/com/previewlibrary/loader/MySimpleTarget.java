/*
 * Stand-in for ZoomPreviewPicture (com.previewlibrary): only the members this app calls. Told when
 * an image load of the preview ends.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
