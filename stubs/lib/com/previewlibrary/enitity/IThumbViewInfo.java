/*
 * Stand-in for ZoomPreviewPicture (com.previewlibrary; "enitity" is the library's spelling): only
 * the members this app calls. One picture of a preview: its address, the on-screen bounds of its
 * thumbnail and, for a video, the video's address.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
