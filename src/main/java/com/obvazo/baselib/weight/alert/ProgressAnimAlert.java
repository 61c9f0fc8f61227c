/*
 * Modal loading dialog with a fixed style and layout.
 */
package com.obvazo.baselib.weight.alert;

import android.app.Dialog;
import android.content.Context;

import com.obvazo.baselib.R;

/**
 * 加载中弹框：居中的转圈进度条，返回键可关闭，点外面不关闭。
 */
public class ProgressAnimAlert extends Dialog {

    public ProgressAnimAlert(Context context) {
        super(context, R.style.BaseProgressAlertStyle);
        setContentView(R.layout.base_alert_progress_anim);
        // Outside taps leave it open; the back key still cancels it, because dialogs are
        // cancelable by default.
        setCanceledOnTouchOutside(false);
    }
}
