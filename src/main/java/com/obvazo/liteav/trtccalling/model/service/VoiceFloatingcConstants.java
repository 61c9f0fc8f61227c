/*
 * Command ints and Intent extra keys shared by ViewFloatManager and VoiceFloatingService. The
 * service handles commands 1 to 5, and 0 is kept free so that a missing command matches no case.
 */
package com.obvazo.liteav.trtccalling.model.service;

public class VoiceFloatingcConstants {
    /**
     * 显示正在呼入的浮窗
     */
    public static final int SHOW_ANSWER = 1;
    /**
     * 显示正在呼出的浮窗
     */
    public static final int SHOW_CALLING = 2;
    /**
     * 隐藏正在呼出的浮窗
     */
    public static final int DISMISS_CALLING = 3;
    /**
     * 隐藏正在呼入的浮窗
     */
    public static final int DISMISS_ANSWER = 4;
    /**
     * 更新呼出悬浮窗状态
     */
    public static final int UPDATE_CALL_STATE = 5;

    /**
     * 启动音频
     */
    public static final int START_TRTC_AUDIO = 7;

    /**
     * 悬浮窗服务配置action
     */
    public static final String ACTION_CMD = "cmd";
    public static final String ACTION_CLOSE_TRTC_ANIMATION = "ACTION_CLOSE_TRTC_ANIMATION";

    /**
     * Besides strings, this key also carries the Parcelable CallState for UPDATE_CALL_STATE.
     */
    public static final String EXT_STRING_1 = "extString1";
    public static final String EXT_STRING_2 = "extString2";
}
