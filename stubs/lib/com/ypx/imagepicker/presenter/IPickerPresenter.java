/*
 * Stand-in for YImagePicker (com.ypx.imagepicker): only the members this app calls; picking goes
 * through the system document picker. What the app supplies to the picker (its WeChatPresenter):
 * only how to show the picker's short messages, with a toast by default.
 */
package com.ypx.imagepicker.presenter;

import android.content.Context;
import android.widget.Toast;

public interface IPickerPresenter {

    /**
     * Shows a short message from the picker, e.g. that some picked files were left out.
     */
    default void tip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
