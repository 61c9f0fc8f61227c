/*
 * Stand-in for YImagePicker (com.ypx.imagepicker): only the members this app calls; picking goes
 * through the system document picker. One picked file: its content Uri, a copy of it in the app's
 * cache (getPath, keeping the original file name), its MIME type, size in px and, for a video,
 * its length in ms.
 */
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    public int width;
    public int height;
    /** Video length in ms; 0 for images or when it could not be read. */
    public long duration;

    private final String mimeType;
    private final Uri uri;
    private final String path;

    public ImageItem(String mimeType, Uri uri, String path) {
        this.mimeType = mimeType;
        this.uri = uri;
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
