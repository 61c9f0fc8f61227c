package com.obvazo.baselib.bean;

/**
 * EventBus 事件：被动下线，带下线原因和下线前的 token（用于上报日志）。
 */
public class LogoutPushDataBean {
    private String reason;
    private String token;

    public LogoutPushDataBean(String reason, String token) {
        this.reason = reason;
        this.token = token;
    }

    public String getReason() {
        return reason;
    }

    public String getToken() {
        return token;
    }
}
