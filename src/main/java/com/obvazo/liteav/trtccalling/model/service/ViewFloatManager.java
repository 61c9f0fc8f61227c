/*
 * Singleton that turns floating-window requests into commands for VoiceFloatingService. Each
 * public method builds an explicit Intent with an int command under ACTION_CMD plus optional
 * extras, and starts the service through the application object from BaseApp. The manager keeps no
 * state of its own, so calls may come in any order. A dismiss or update sent before the matching
 * show finds no view in the service and does nothing.
 */
package com.obvazo.liteav.trtccalling.model.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;

/**
 * 给外部使用的控制浮窗的Manager类
 */
public class ViewFloatManager {
    private ViewFloatManager() {
    }

    /**
     * The holder class loads only on the first call, so the class loader creates the single
     * instance lazily and thread-safely.
     */
    public static ViewFloatManager getInstance() {
        return ViewFloatManagerSingletonHolder.INSTANCE;
    }

    private static class ViewFloatManagerSingletonHolder {
        private static final ViewFloatManager INSTANCE = new ViewFloatManager();
    }

    /**
     * 显示正在呼入的浮窗
     *
     * @param tipContent 提示内容
     */
    public void startAnswer(String tipContent, String userCode) {
        // The first string extra is the shown name and the second is the user code. The service
        // uses the code to build the avatar URL and the UserInfo.
        commandService(BaseApp.getApp(), VoiceFloatingcConstants.SHOW_ANSWER, tipContent, userCode);
    }

    /**
     * 显示正在呼出的浮窗
     *
     * @param title 提示内容
     */
    public void showCalling(String title, String userName) {
        // Uses the same extras layout as startAnswer: the first string is shown, the second is
        // used as the callee's user code when the view is tapped.
        commandService(BaseApp.getApp(), VoiceFloatingcConstants.SHOW_CALLING, title, userName);
    }

    /**
     * 关闭正在呼出的浮窗
     */
    public void dismissCalling() {
        commandService(BaseApp.getApp(), VoiceFloatingcConstants.DISMISS_CALLING);
    }

    /**
     * 关闭正在呼入的浮窗
     */
    public void dismissAnswer() {
        commandService(BaseApp.getApp(), VoiceFloatingcConstants.DISMISS_ANSWER);
    }

    /**
     * 更新呼出悬浮窗状态
     */
    public void upDateStata(CallState state) {
        Intent intent = new Intent(BaseApp.getApp(), VoiceFloatingService.class);
        intent.putExtra(VoiceFloatingcConstants.ACTION_CMD,
                VoiceFloatingcConstants.UPDATE_CALL_STATE);
        Bundle bundle = new Bundle();
        // The CallState travels as a Parcelable under the EXT_STRING_1 key, the same key the
        // string commands use. The service reads it back with getParcelable only for
        // UPDATE_CALL_STATE.
        bundle.putParcelable(VoiceFloatingcConstants.EXT_STRING_1, state);
        intent.putExtras(bundle);
        BaseApp.getApp().startService(intent);

    }

    private void commandService(Context context, int cmd) {
        Intent intent = new Intent(context, VoiceFloatingService.class);
        intent.putExtra(VoiceFloatingcConstants.ACTION_CMD, cmd);
        context.startService(intent);
    }

    /**
     * Either param may be null; the service substitutes "" for a missing string.
     */
    private void commandService(Context context, int cmd, String param1, String param2) {
        Intent intent = new Intent(context, VoiceFloatingService.class);
        intent.putExtra(VoiceFloatingcConstants.ACTION_CMD, cmd);
        intent.putExtra(VoiceFloatingcConstants.EXT_STRING_1, param1);
        intent.putExtra(VoiceFloatingcConstants.EXT_STRING_2, param2);
        context.startService(intent);
    }
}
