/*
 * Stand-in for YImagePicker (com.ypx.imagepicker): only the members this app calls; picking goes
 * through the system document picker. Receives the picked files on the main thread (not called
 * when nothing was picked).
 */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
