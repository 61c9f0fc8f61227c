/*
 * Reacts to two broadcast actions. A login action shows the message sent with it, logs out of the
 * shared TRTCCalling instance and passes the reason to AppJumpUtils.loginOut. A no-network action
 * only shows a fixed toast.
 */
package com.obvazo.mainlib.base.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.liteav.trtccalling.model.TRTCCalling;

public class LoginStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action falls through both branches and does nothing.
        if (action.equals("com.counselor.pass.login")) {
            String reason = intent.getStringExtra("reason");
            String message = intent.getStringExtra("message");
            // The toast comes first, so the user sees the message before audio and video stop and
            // the page changes.
            ToastUtil.getIntent().showTextToast(message);
            /* 停止音视频功能 */
            TRTCCalling.sharedInstance().logout(null);
            /* 设置登陆状态并跳转页面 */
            AppJumpUtils.loginOut(context, reason);
        } else if (action.equals("counselor.nonet")) {
            ToastUtil.getIntent().showTextToast(context, "网络异常，请检查网络连接");
        }
    }

}
