/*
 * Shows a centered, scale-animated confirmation dialog from dialog_input_my_info_layout, filled
 * with caller-supplied content and confirm text.
 */
package com.obvazo.baselib.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.obvazo.baselib.R;
import com.obvazo.baselib.weight.dialog.LDialog;

public class BaseDialogUtils {
    /**
     * Callback for the confirm button, and the shown caller passes it an empty string.
     */
    public interface OnOptionClickListener {
        void sure(Object msg);
    }

    public void showTipsDialog(Context context, String content, String sureTxt, OnOptionClickListener listener) {
        LDialog dialog = LDialog.newInstance(context, R.layout.dialog_input_my_info_layout)
                .setMaskValue(0.5f)
                .setText(R.id.tv_content, content)
                .setText(R.id.txt_sure, sureTxt)
                .setCancelBtn(R.id.txt_cancel)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        // The listener may be null, and the dialog is dismissed after the callback
                        // either way.
                        if (listener != null) {
                            listener.sure("");
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        // Gravity and animation are set on the built dialog before show, so they apply from its
        // first display.
        dialog
                .setGravity(Gravity.CENTER)
                .setAnimations("scale");

        dialog.show();
    }
}
