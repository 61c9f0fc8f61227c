/*
 * Builds two centered confirm popups on LDialog with a half-opaque mask and a scale animation.
 * Each wires only its confirm view to listener.sure("") and then dismisses itself. Both can be
 * closed with the back key but not by tapping outside.
 */
package com.obvazo.liteav.trtccalling.model.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.obvazo.baselib.weight.dialog.LDialog;
import com.obvazo.liteav.trtccalling.R;

public class TRTCDialogUtils {

    /**
     * The content goes into tv_content. The listener may be null; then tapping txt_open only
     * dismisses the dialog.
     */
    public void showOpenSuspensionPermissionsDialog(Context context, String content, final OnOptionClickListener listener) {
        LDialog dialog = LDialog.newInstance(context, R.layout.dialog_open_layout)
                .setMaskValue(0.5f)
                .setText(R.id.tv_content, content)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        // The argument passed to sure is always an empty string in this class.
                        if (listener != null)
                            listener.sure("");
                        dialog.dismiss();

                    }
                }, R.id.txt_open);
        // Touches on the mask are ignored, while setCancelable(true) still lets the back key close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setGravity(Gravity.CENTER).setAnimations("scale");
        dialog.show();
    }

    /**
     * Title, content and both button labels come from the arguments. txt_cancel is handed to
     * setCancelBtn, and the listener is attached only to txt_sure.
     */
    public void showTipsDialog(Context context, String title, String content, String cancel, String sure, final OnOptionClickListener listener) {
        LDialog dialog = LDialog.newInstance(context, R.layout.dialog_tips_layout)
                .setMaskValue(0.5f)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_content, content)
                .setText(R.id.txt_cancel, cancel)
                .setText(R.id.txt_sure, sure)
                .setCancelBtn(R.id.txt_cancel)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        if (listener != null) {
                            listener.sure("");
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setGravity(Gravity.CENTER).setAnimations("scale");
        dialog.show();

    }

    /**
     * Callback for the confirm button; callers in this class always receive "" as obj.
     */
    public interface OnOptionClickListener {
        void sure(Object obj);
    }

}
