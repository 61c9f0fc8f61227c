package com.obvazo.baselib.bean;

/**
 * EventBus 事件：请求退出登录。
 */
public class LogoutBean {
    private boolean loginOut;

    public LogoutBean(boolean loginOut) {
        this.loginOut = loginOut;
    }

    public boolean isLoginOut() {
        return loginOut;
    }
}
