package com.obvazo.baselib.base.baseApp;

/**
 * 广播Action常量类
 */
public class BroadcastActionConstant {
    /**
     * 登录广播
     */
    public static final String LOGIN_ACTION = "com.counselor.pass.login";
    /**
     * 无网络提示
     */
    public static final String NONET_ACTION = "counselor.nonet";
}
